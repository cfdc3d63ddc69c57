/* Stand-in for the login SDK's title bar: a horizontal bar holding its title and buttons. */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AUTitleBar extends LinearLayout {
    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/* Stand-in for the login SDK's account input. */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class AUAutoCompleteTextView extends AutoCompleteTextView {
    public AUAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

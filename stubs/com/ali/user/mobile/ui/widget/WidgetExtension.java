/* Stand-in for the login SDK's UI extension point; the host sets none. */
package com.ali.user.mobile.ui.widget;

import android.support.v4.app.Fragment;

public class WidgetExtension {
    public static WidgetExtension widgetExtension;

    public Class<? extends Fragment> getFullyCustomizeLoginFragment() {
        return null;
    }
}

/* Stand-in for the login SDK's appearance extensions: hooks the host overrides, and the guide page class. */
package com.ali.user.mobile.common.api;

import com.ali.user.mobile.ui.TextStyle;

public class LoginApprearanceExtensions {
    private Class<?> mFullyCustomizeGuideFragment;

    public String getUserNameInputHint() {
        return null;
    }

    public ButtonStyle getButtonStyle() {
        return null;
    }

    public TextStyle getRegisterStyle() {
        return null;
    }

    public void setFullyCustomizeGuideFragment(Class<?> fragment) {
        mFullyCustomizeGuideFragment = fragment;
    }
}

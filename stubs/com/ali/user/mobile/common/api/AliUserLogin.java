/* Stand-in for the login SDK's UI settings entry: keeps the host's appearance extensions. */
package com.ali.user.mobile.common.api;

public class AliUserLogin {
    private static LoginApprearanceExtensions sExtensions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        sExtensions = extensions;
    }
}

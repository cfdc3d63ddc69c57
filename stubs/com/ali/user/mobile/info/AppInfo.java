/*
 * Stand-in for the login SDK's device identity: the security SDK's device tokens do not exist
 * here, so both are empty.
 */
package com.ali.user.mobile.info;

public class AppInfo {
    private static final AppInfo sInstance = new AppInfo();

    public static AppInfo getInstance() {
        return sInstance;
    }

    public String getUmidToken() {
        return "";
    }

    public String getApdid() {
        return "";
    }
}

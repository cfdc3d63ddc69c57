/* Stand-in for the IM SDK's channel settings: the application, the account domain id. */
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.channel.constant.WXConstant;

public class YWChannel {
    private static Application sApplication;
    private static boolean sEnableInitUT = true;

    static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setEnableInitUT(boolean enable) {
        sEnableInitUT = enable;
    }

    public static int getAppId() {
        return WXConstant.APPID.APPID_OPENIM;
    }
}

/*
 * Static access to process-wide channel settings. getApplication prefers the application
 * registered with YWChannel and falls back to SysUtil.sApp when that is null.
 */
package com.alibaba.mobileim.channel;

import android.app.Application;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.wxlib.util.SysUtil;

/**
 * IM通道的全局信息：应用对象、调试开关、账号体系（1千牛 2旺信 3淘宝 8OpenIM）、版本号。
 */
public class IMChannel {

    public static boolean DEBUG = false;

    public static Application getApplication() {
        return YWChannel.getApplication() != null ? YWChannel.getApplication() : SysUtil.sApp;
    }

    public static int getAppId() {
        return YWChannel.getAppId();
    }

    public static String getIMVersion() {
        return VersionInfo.VERSION_NAME;
    }
}

/*
 * Static pass-throughs to the AppMonitor Alarm and Counter APIs, so callers depend only on this
 * class.
 */
package com.alibaba.wxlib.util;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * IM模块的埋点：转交 AppMonitor，带网络状态的版本在参数后附上当前是否有网。
 */
public class AppMonitorWrapper {

    public static void alarmCommitSuccess(String module, String point) {
        AppMonitor.Alarm.commitSuccess(module, point);
    }

    public static void alarmCommitFail(String module, String point, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, point, errorCode, errorMsg);
    }

    public static void alarmCommitFailWithNetStatus(String module, String point, String errorCode, String errorMsg) {
        // The network tag is passed as the extra argument ahead of the error code and message.
        AppMonitor.Alarm.commitFail(module, point, netStatus(), errorCode, errorMsg);
    }

    public static void counterCommit(String module, String point, double value) {
        AppMonitor.Counter.commit(module, point, value);
    }

    public static void counterCommit(String module, String point, String arg, double value) {
        AppMonitor.Counter.commit(module, point, arg, value);
    }

    public static void counterCommitWithNetStatus(String module, String point, String arg, double value) {
        // The tag is joined with an underscore: arg "send" becomes "send_net" or "send_nonet".
        AppMonitor.Counter.commit(module, point, arg + "_" + netStatus(), value);
    }

    private static String netStatus() {
        // Without an application set this reports "nonet" instead of calling checkNetAvailable,
        // which reads sApp.
        return SysUtil.sApp != null && SysUtil.checkNetAvailable() ? "net" : "nonet";
    }
}

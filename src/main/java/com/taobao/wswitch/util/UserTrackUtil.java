package com.taobao.wswitch.util;

import com.alibaba.mtl.appmonitor.AppMonitor;

/** Success and failure points of the config centre, reported to the app monitor. */
public class UserTrackUtil {
    private static final String MODULE = "wswitch";

    public static void commitSuccess(String point, String arg) {
        AppMonitor.Alarm.commitSuccess(MODULE, point, arg);
    }

    public static void commitFail(String point, String arg, String errorMsg) {
        AppMonitor.Alarm.commitFail(MODULE, point, arg, "-1", errorMsg);
    }
}

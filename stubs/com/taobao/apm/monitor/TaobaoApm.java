/*
 * Stand-in for the outside performance monitor: keeps the boot path and its start time; nothing is
 * measured or sent.
 */
package com.taobao.apm.monitor;

import android.app.Application;
import android.content.Context;

public class TaobaoApm {
    private static String[] sBootPath;
    private static long sBootTime;
    private static Application sApplication;

    public static void setBootPath(String[] activities, long startTime) {
        sBootPath = activities;
        sBootTime = startTime;
    }

    public static void init(Application application, Context context) {
        sApplication = application;
    }
}

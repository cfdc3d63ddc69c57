/*
 * Stand-in for the outside remote-log SDK's logger: lines go to Android's log when the log is open
 * and the level passes TLogController's level (all levels before the controller is set up).
 */
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void logd(String tag, String msg) {
        if (TLogController.getInstance().accepts(Log.DEBUG)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (TLogController.getInstance().accepts(Log.INFO)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (TLogController.getInstance().accepts(Log.WARN)) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg, Throwable e) {
        if (TLogController.getInstance().accepts(Log.WARN)) {
            Log.w(tag, String.valueOf(msg), e);
        }
    }

    public static void loge(String tag, String msg) {
        if (TLogController.getInstance().accepts(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg, Throwable e) {
        if (TLogController.getInstance().accepts(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg), e);
        }
    }
}

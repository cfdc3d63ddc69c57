/* Stand-in for the payment cashier runtime's logger: to android.util.Log. */
package com.alipay.android.app.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "msp";

    public static void record(int level, String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void record(int level, String tag, String where, String msg) {
        Log.d(TAG, tag + " " + where + " " + msg);
    }

    public static void printLog(String tag, String msg, int level) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void printExceptionStackTrace(Throwable e) {
        Log.w(TAG, e);
    }
}

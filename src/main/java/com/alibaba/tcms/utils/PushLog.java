/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null",
 * and the Throwable form logs the exception's text plus its stack trace.
 */
package com.alibaba.tcms.utils;

import android.util.Log;

/**
 * 推送模块日志。
 */
public class PushLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}

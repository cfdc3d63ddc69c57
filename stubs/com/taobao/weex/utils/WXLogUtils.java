package com.taobao.weex.utils;

import android.util.Log;

/** Stand-in for the Weex engine's log: to Android's log. */
public class WXLogUtils {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

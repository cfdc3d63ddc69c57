/*
 * Debug and error logging over android.util.Log; String.valueOf turns a null message into the text
 * "null" before it reaches Log.
 */
package com.tmall.wireless.address.util;

import android.util.Log;

/**
 * 地址SDK日志
 */
public class AddrLog {
    public static void LOGD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void LOGE(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}

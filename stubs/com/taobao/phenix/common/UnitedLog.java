/*
 * Formats with String.format; dp prefixes the URL and logs under the module tag.
 */
package com.taobao.phenix.common;

import android.util.Log;

/** Stand-in for the image loader's log: to Android's log. */
public class UnitedLog {
    public static void setFormatLog(Object formatLog) {
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    public static void dp(String module, String url, String format, Object... args) {
        Log.d(module, url + " " + String.format(format, args));
    }
}

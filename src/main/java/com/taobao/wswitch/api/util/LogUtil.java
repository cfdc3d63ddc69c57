/*
 * Thin static wrappers that pass a tag and message straight to android.util.Log at the debug,
 * info, warning and error levels.
 */
package com.taobao.wswitch.api.util;

import android.util.Log;

public class LogUtil {
    public static void Logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void Logi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void Logw(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}

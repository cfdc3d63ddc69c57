/*
 * Opens either a named private preferences file or the app's default one; the get and set helpers
 * all work on the default file.
 */
package com.alibaba.wxlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * IM模块的SharedPreferences读写。单键的读写用默认配置文件。
 */
public class IMPrefsTools {

    public static final String WX_CRASH = "WX_CRASH_";

    public static SharedPreferences getPreferences(Context context, String name) {
        // MODE_PRIVATE keeps the named file readable only by this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanPrefs(Context context, String key, boolean defValue) {
        return getDefaultPreferences(context).getBoolean(key, defValue);
    }

    public static void setBooleanPrefs(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so the value is
        // readable immediately but may be lost if the process dies first.
        getDefaultPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringPrefs(Context context, String key) {
        // A missing key reads as the empty string rather than null.
        return getDefaultPreferences(context).getString(key, "");
    }

    public static void setStringPrefs(Context context, String key, String value) {
        getDefaultPreferences(context).edit().putString(key, value).apply();
    }
}

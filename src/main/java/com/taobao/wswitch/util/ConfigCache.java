/*
 * Stores the config token's JSON text under a single key in its own SharedPreferences file.
 */
package com.taobao.wswitch.util;

import android.content.Context;

/** Keeps the config token (JSON) in SharedPreferences. */
public class ConfigCache {
    private static final String STORE = "ConfigCache";
    private static final String KEY_TOKEN = "config_token";

    public static String getConfigToken(Context context) {
        // A null context, or no token saved yet, gives null.
        return context == null ? null : context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }

    public static void saveConfigToken(Context context, String token) {
        if (context != null) {
            // apply writes to disk in the background and returns at once, and a null context saves
            // nothing.
            context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
        }
    }
}

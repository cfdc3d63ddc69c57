/*
 * Persists config center bookkeeping in a private SharedPreferences file. It stores the data
 * version and client version of the last saved config, plus an MD5 string for the database. Writes
 * go through apply. Reads return 0 or an empty string when a key is absent or the context is null.
 * cleanAllPreference empties the whole file, so later reads fall back to those defaults.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class TMConfigPerferenceUtils {

    private static final String CONFIG_INFO_PREF = "config_center_pref";
    private static final String KEY_FOR_DATA_VERSION = "dataVersion";
    private static final String KEY_FOR_CLIENT_VERSION = "clientVersion";
    private static final String KEY_FOR_MD5 = "md5";

    public static void saveConfigInfo(Context context, long dataVersion, String clientVersion) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(CONFIG_INFO_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Both values go through one editor, so they are applied together and a reader never
            // sees one updated without the other.
            editor.putString(KEY_FOR_CLIENT_VERSION, clientVersion);
            editor.putLong(KEY_FOR_DATA_VERSION, dataVersion);
            // apply updates the in-memory copy at once and writes to disk in the background, so
            // reads in this process see the new values immediately.
            editor.apply();
        }
    }

    public static void saveDatabaseMD5(Context context, String md5) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_FOR_MD5, md5);
        editor.apply();
    }


    /**
     * The result is 0 both before the first save and after cleanAllPreference.
     */
    public static long getDataVersion(Context context) {
        long result = 0L;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(CONFIG_INFO_PREF, Context.MODE_PRIVATE);
            result = sp.getLong(KEY_FOR_DATA_VERSION, 0L);
        }
        return result;
    }

    public static String getClientVersion(Context context) {
        String result = "";
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(CONFIG_INFO_PREF, Context.MODE_PRIVATE);
            result = sp.getString(KEY_FOR_CLIENT_VERSION, "");
        }
        return result;
    }

    /**
     * An empty string means no MD5 has been saved or the preferences were cleared.
     */
    public static String getDatabaseMD5(Context context) {
        String result = "";
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(CONFIG_INFO_PREF, Context.MODE_PRIVATE);
            result = sp.getString(KEY_FOR_MD5, "");
        }
        return result;
    }

    public static void cleanAllPreference(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(CONFIG_INFO_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
        }
    }


}

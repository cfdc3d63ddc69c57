/*
 * Stand-in for the outside config client's stored settings: the "orange" SharedPreferences of the
 * context the config client was given (kept in memory while it has none).
 */
package com.taobao.orange.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.orange.GlobalOrange;

import java.util.HashMap;
import java.util.Map;

public class SPUtils {
    private static final SPUtils sInstance = new SPUtils();
    private final Map<String, String> mMemory = new HashMap<String, String>();

    public static SPUtils getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context context = GlobalOrange.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("orange", Context.MODE_PRIVATE);
    }

    public synchronized String getString(String key, String defaultValue) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            return sp.getString(key, defaultValue);
        }
        // Without a context, values live only in this map and are lost when the process ends.
        return mMemory.containsKey(key) ? mMemory.get(key) : defaultValue;
    }

    public synchronized void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        } else {
            mMemory.put(key, value);
        }
    }

    public synchronized void remove(String key) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove(key).apply();
        } else {
            mMemory.remove(key);
        }
    }
}

package com.taobao.wswitch.util;

import android.content.Context;

/** Saves a config group (JSON) into the config store "ConfigCenterStore", under its group key. */
public class CCFileUtil {
    public static boolean save(Context context, String appKey, String configName, String content) {
        String key = EntityHelper.getConfigNameKey(appKey, configName);
        if (context == null || key == null) {
            return false;
        }
        return context.getSharedPreferences("ConfigCenterStore", Context.MODE_PRIVATE).edit().putString(key, content).commit();
    }
}

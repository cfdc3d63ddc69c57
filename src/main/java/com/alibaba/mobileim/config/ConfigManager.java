/*
 * Caches config entries per user in memory as JSON objects and mirrors them into a
 * SharedPreferences file. Each entry is stored under the preference key userId + key. initConfig
 * loads the entries for one user into the in-memory map. getSign reads the entry's "sign" field,
 * while getConfigs and getConfig parse its "data" field, which holds JSON object text. saveConfig
 * updates both the map and the preferences. Until initConfig or saveConfig has created the map,
 * the getters return "" or null.
 */
package com.alibaba.mobileim.config;

import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    /**
     * Maps a user id to a map from config key to that entry's stored JSON.
     */
    private static Map<String, HashMap<String, JSONObject>> configCache = null;
    /**
     * Marks users whose preferences have already been loaded, so initConfig reads the preferences
     * only once per user.
     */
    private static Map<String, Boolean> initCache = null;

    public static synchronized void initConfig(String userId) {
        if (configCache == null) {
            configCache = new ConcurrentHashMap<>();
        }
        if (initCache == null) {
            initCache = new ConcurrentHashMap<>();
        }
        if (initCache.get(userId) == null
                || !initCache.get(userId)) {
            initCache.put(userId, true);
            // init cache
            SharedPreferences prefs = IMPrefsTools.getPreferences(SysUtil.sApp, ConfigConstants.CONFIG_SP_NAME);
            Map<String, ?> cache = prefs.getAll();
            HashMap<String, JSONObject> config = new HashMap<String, JSONObject>();
            for (Map.Entry<String, ?> entry : cache.entrySet()) {
                // Entries were written by saveConfig under userId + key, so stripping the user id
                // gives the config key. For example, user "u1" and key "im.common" are stored as
                // "u1im.common" and load back as "im.common".
                if (entry.getKey().startsWith(userId)) {
                    String cache_key = entry.getKey().substring(userId.length());
                    // saveConfig writes values only with putString.
                    String value = (String) entry.getValue();
                    try {
                        JSONObject json = new JSONObject(value);
                        config.put(cache_key, json);
                    } catch (JSONException e) {
                        WxLog.e(TAG, "initConfig failed:" + value);
                    }
                }
            }
            configCache.put(userId, config);
        }
    }

    public static String getSign(String userId, String key) {
        // Stays "" when the cache, the user, the key or the "sign" field is missing.
        String sign = "";
        if (configCache == null) {
            return sign;
        }
        if (configCache.containsKey(userId) && configCache.get(userId).containsKey(key)) {
            JSONObject json = configCache.get(userId).get(key);
            try {
                sign = json.getString("sign");
            } catch (JSONException e) {
            }
        }
        return sign;
    }

    public static HashMap<String, String> getConfigs(String userId, String key) {
        if (configCache == null) {
            return null;
        }
        if (configCache.containsKey(userId) && configCache.get(userId).containsKey(key)) {
            JSONObject json = configCache.get(userId).get(key);
            try {
                if (json.has("data")) {
                    HashMap<String, String> configMap = new HashMap<String, String>();
                    // "data" is read as a string and parsed again, so it must hold JSON object
                    // text.
                    JSONObject result = new JSONObject(json.getString("data"));
                    Iterator<String> keyIterator = result.keys();
                    while (keyIterator.hasNext()) {
                        String k = keyIterator.next();
                        // Every value is taken with getString, so the map holds strings only.
                        configMap.put(k, result.getString(k));
                    }
                    return configMap;
                }
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * Returns the named value from the entry's "data" object, or null. Each failure path logs
     * which level of the lookup was missing.
     */
    public static String getConfig(String userId, String key, String name) {
        if (configCache == null) {
            Log.e(TAG, "configCache null");
            return null;
        }
        if (configCache.containsKey(userId) && configCache.get(userId).containsKey(key)) {
            JSONObject json = configCache.get(userId).get(key);
            try {
                if (json.has("data")) {
                    JSONObject configs = new JSONObject(json.getString("data"));
                    if (configs.has(name)) {
                        return configs.getString(name);
                    }
                    WxLog.e(TAG, "No value for " + name);
                }
            } catch (JSONException e) {
                WxLog.e(TAG, e.getMessage(), e);
            }
        } else {
            if (!configCache.containsKey(userId)) {
                WxLog.e(TAG, "configCache not contain " + userId + " " + name);
            } else {
                WxLog.e(TAG, "configCache not contain " + key + " " + name + " " + configCache.get(userId).size());
            }
        }
        return null;
    }

    public static void saveConfig(String userId, String key, JSONObject config) {
        if (configCache == null) {
            configCache = new ConcurrentHashMap<>();
        }
        // An existing user map is changed in place. A new map is created only for a user not yet
        // cached.
        HashMap<String, JSONObject> configs = configCache.containsKey(userId) ? configCache.get(userId) : new HashMap<String, JSONObject>();
        configs.put(key, config);
        configCache.put(userId, configs);
        // 保存到内部存储区
        SharedPreferences prefs = IMPrefsTools.getPreferences(SysUtil.sApp, ConfigConstants.CONFIG_SP_NAME);
        // apply() writes asynchronously. The key userId + key is the same concatenation that
        // initConfig strips on load.
        prefs.edit().putString(userId + key, config.toString()).apply();
    }

}

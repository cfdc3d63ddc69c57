/*
 * Reads the config center's own settings out of the config data held by TMConfigCenterManager and
 * keeps them in static fields. getConfig scans the dynamic module for a CDN URL, filling in its
 * version placeholder, and for the feature switches. getFileConfig turns the file module into
 * TMConfigFile entries. getWhiteList collects host domains from the whitelist module and caches
 * them in a static list. Each of these reads only what the manager holds at the time of the call,
 * so results depend on its data having been loaded first. getDefaultCDNUrl builds a fixed URL from
 * constants and the client version.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tmall.wireless.common.configcenter.TMConfigCenterManager;
import com.tmall.wireless.common.configcenter.file.TMConfigFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TMConfigUtils {
    private static final String CONFIG_KEY_CDN_URL = "cdnUrl";
    private static final String CONFIG_KEY_VERSION = "version";
    private static final String CONFIG_KEY_ENABLE_ACCS = "enableAccs";
    private static final String CONFIG_KEY_ENABLE_DEGRADE = "enableDegrade";
    private static final String CONFIG_KEY_ENABLE_DOWNLOAD_FILE = "enableDownloadFile";
    private static final String CONFIG_KEY_ENABLE_LOAD_LOCAL = "enableLocalConfig";
    private static final String CONFIG_MODULE_CONFIG_CENTER = "configcenter_dynamic";
    private static final String CONFIG_MODULE_FILE_WARE = "fileware";
    private static final String CONFIG_MODULE_WHITE_LIST = "whitelist";
    private static final String CONFIG_KEY_NAME = "name";
    private static final String CONFIG_KEY_URL = "url";

    /**
     * Set only by getConfig, and stays null until an entry with a cdnUrl key is seen.
     */
    public static String cdnUrl = null;
    /**
     * The four switches keep their previous values when no entry carries an enableAccs key.
     */
    public static boolean enableAccs = false;
    public static boolean enableDegrade = false;
    public static boolean enableLoadLocalConfig = false;
    public static boolean enableDownloadFile = false;

    /**
     * Cached whitelist domains, returned to callers as this same mutable list.
     */
    private static List<String> whiteList = new ArrayList<String>();


    public static void getConfig(Context context) {
        JSONArray array = TMConfigCenterManager.getInstance().getConfigDataArray(CONFIG_MODULE_CONFIG_CENTER);
        if (array != null) {
            // Entries are applied in order, so when several carry the same key, the last one wins.
            for (int i = 0; i < array.length(); i++) {
                Object object = array.opt(i);
                if (object instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) object;
                    if (jsonObject.has(CONFIG_KEY_CDN_URL)) {
                        String url = ((JSONObject) object).optString(CONFIG_KEY_CDN_URL);
                        cdnUrl = url.replace(TMConfigCenterConstants.URL_VERSION_HOLDER,
                                TMConfigPackageUtils.getClientVersion(context));
                    }
                    // All four switches are read only when enableAccs is present. A sibling key
                    // that is missing then reads as false through optBoolean.
                    if (jsonObject.has(CONFIG_KEY_ENABLE_ACCS)) {
                        enableAccs = jsonObject.optBoolean(CONFIG_KEY_ENABLE_ACCS);
                        enableDegrade = jsonObject.optBoolean(CONFIG_KEY_ENABLE_DEGRADE);
                        enableLoadLocalConfig = jsonObject.optBoolean(CONFIG_KEY_ENABLE_LOAD_LOCAL);
                        enableDownloadFile = jsonObject.optBoolean(CONFIG_KEY_ENABLE_DOWNLOAD_FILE);
                    }
                }
            }
        }
    }

    public static List<TMConfigFile> getFileConfig() {
        List<TMConfigFile> fileList = new ArrayList<TMConfigFile>();
        JSONArray array = TMConfigCenterManager.getInstance().getConfigDataArray(CONFIG_MODULE_FILE_WARE);
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    // A JSONException from get is caught for this element alone, so the remaining
                    // entries are still read.
                    JSONObject object = (JSONObject) array.get(i);
                    // A missing name or url reads as an empty string, and a missing version reads
                    // as 0, through the opt getters.
                    TMConfigFile configFile = new TMConfigFile(object.optString(CONFIG_KEY_NAME),
                            object.optString(CONFIG_KEY_URL), object.optInt(CONFIG_KEY_VERSION));
                    fileList.add(configFile);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
        return fileList;

    }

    public static List<String> getWhiteList() {

        // The list is built only while it is empty. After one load that finds domains, later
        // config changes are not picked up. When the module yields no domains, the lookup repeats
        // on every call.
        if (whiteList == null || whiteList.isEmpty()) {
            JSONObject object =
                    TMConfigCenterManager.getInstance().getConfigDataObject(CONFIG_MODULE_WHITE_LIST);
            if (object != null) {
                // The domains are the keys of the "level2" and "level3" objects, and their values
                // are ignored. For example, {"level2":{"a.com":1}} adds "a.com".
                JSONObject level1 = object.optJSONObject("level2");
                if (level1 != null) {
                    Iterator<String> iterator = level1.keys();
                    while (iterator.hasNext()) {
                        whiteList.add(iterator.next());
                    }
                }
                JSONObject level3 = object.optJSONObject("level3");
                if (level3 != null) {
                    Iterator<String> iterator = level3.keys();
                    while (iterator.hasNext()) {
                        whiteList.add(iterator.next());
                    }
                }
            }
        }
        return whiteList;
    }

    public static String getDefaultCDNUrl(@NonNull Context context) {
        // The URL is DEGRADE_CDN_URL followed by CONFIG_NAME, "-", PLATFORM, "-", the client
        // version and ".json". For client version 7.1.0 it ends in "-android-7.1.0.json".
        return TMConfigCenterConstants.DEGRADE_CDN_URL
                + TMConfigCenterConstants.CONFIG_NAME + "-"
                + TMConfigCenterConstants.PLATFORM +"-"
                + TMConfigPackageUtils.getClientVersion(context)
                + TMConfigCenterConstants.URL_SUFFIX;
    }
}

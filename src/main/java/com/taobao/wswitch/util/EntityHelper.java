/*
 * Builds the storage keys and broadcast action names for config groups. It also converts server
 * answers and cached text into model objects. Key building falls back to ConfigContainer's app key
 * when none is given. The parse helpers return null on bad input, except result2CfgFileList.
 */
package com.taobao.wswitch.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Keys, action names and conversions of the config centre. A group is kept under
 * "<appKey>_<group>" (a null appKey means the container's); update broadcasts go to
 * "com.taobao.taobao.config.update.notify_<appKey>[_<group>]".
 */
public class EntityHelper {
    private static final String ACTION = "com.taobao.taobao.config.update.notify";

    /**
     * Only null falls back to the container's key, so an empty string stays as it is and is
     * treated as blank below.
     */
    private static String appKey(String appKey) {
        return appKey != null ? appKey : ConfigContainer.getInstance().getmAppKey();
    }

    public static String getConfigNameKeyPrefix(String appKey) {
        String key = appKey(appKey);
        // "ak" gives "ak_"; a blank key gives null, and every key built from it is then null.
        return StringUtils.isBlank(key) ? null : key + "_";
    }

    public static String getConfigNameKey(String appKey, String groupName) {
        String prefix = getConfigNameKeyPrefix(appKey);
        // ("ak", "ui") gives "ak_ui"; a blank group or a missing prefix gives null.
        return prefix == null || StringUtils.isBlank(groupName) ? null : prefix + groupName;
    }

    public static String getIActionNameByAppKey(String appKey) {
        // A blank app key gives the base action with no suffix.
        return StringUtils.isBlank(appKey) ? ACTION : ACTION + "_" + appKey;
    }

    public static String getIActionNameByGroupName(String appKey, String groupName) {
        // The group is appended without any check, so a null group ends the name with "_null".
        return getIActionNameByAppKey(appKey) + "_" + groupName;
    }

    public static ValidConfig string2ValidConfig(String content) {
        try {
            // Malformed text gives null instead of throwing.
            return JSON.parseObject(content, ValidConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static Config vcfg2cfg(ValidConfig vcfg) {
        if (vcfg == null) {
            return null;
        }
        Map<String, String> contents = new HashMap<String, String>();
        for (Map.Entry<String, ValidConfigUnit> e : vcfg.getKcfgs().entrySet()) {
            // A null unit becomes a null value in the plain map.
            contents.put(e.getKey(), e.getValue() == null ? null : e.getValue().value);
        }
        return new Config(vcfg.getId(), vcfg.getVersion(), contents);
    }

    public static String getMtopResultDetail(BaseOutDo outDo) {
        // Any other output type, or one without data, gives null.
        if (!(outDo instanceof ConfigMtopResponse) || ((ConfigMtopResponse) outDo).getData() == null) {
            return null;
        }
        return ((ConfigMtopResponse) outDo).getData().result;
    }

    public static List<ConfigFile> result2CfgFileList(String result) {
        // Parse errors are not caught here, so they reach the caller.
        return JSON.parseArray(result, ConfigFile.class);
    }

    /** The items of a group's JSON object text; null when it is not one. */
    public static Map<String, ValidConfigUnit> getConfigKeyValueDetailByJson(String content) {
        try {
            JSONObject json = JSON.parseObject(content);
            // Blank input parses to null and gives null.
            if (json == null) {
                return null;
            }
            Map<String, ValidConfigUnit> units = new HashMap<String, ValidConfigUnit>();
            for (String key : json.keySet()) {
                // Each value is kept as text, so {"a":1} gives the item a with the value "1".
                units.put(key, new ValidConfigUnit(json.getString(key)));
            }
            return units;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isReceiptedNeeded(int status) {
        // Only the lowest bit counts: status 3 gives true and status 2 gives false.
        return (status & 1) != 0;
    }

    public static Long toLong(String s, Long defaultVal) {
        try {
            // " 42 " gives 42, while null or "4x" gives defaultVal.
            return s == null ? defaultVal : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }
}

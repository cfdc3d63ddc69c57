/*
 * Keeps one static appkey-to-prefix table that getPrefix fills lazily and the reverse lookup
 * scans; every access to the table is under the class lock.
 */
package com.alibaba.mobileim.utility;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号域前缀：长id = 前缀 + 短id。登记过的appkey用登记的前缀，其余appkey（如 cntaobao、cnhhupan）以自身为前缀。
 */
public class AccountInfoTools {

    private static final Map<String, String> sPrefixes = new HashMap<String, String>();

    /**
     * keyInfo 为 appkey 到前缀的映射；appId 为账号体系，各体系共用一张表。
     */
    public static synchronized void initLocalAppKeysInfo(Map<String, String> keyInfo, int appId) {
        // Later calls overwrite entries for the same appkey and leave the others in place.
        sPrefixes.putAll(keyInfo);
    }

    public static synchronized String getPrefix(String appKey) {
        if (appKey == null) {
            return "";
        }
        String prefix = sPrefixes.get(appKey);
        // An unknown appkey becomes its own prefix and is stored, so reverse lookups can match it
        // later; "cntaobao" with "abc" gives "cntaobaoabc".
        if (prefix == null) {
            prefix = appKey;
            sPrefixes.put(appKey, prefix);
        }
        return prefix;
    }

    public static String getLongUserId(String appKey, String userId) {
        return getPrefix(appKey) + userId;
    }

    /**
     * 按最长匹配的前缀找appkey，找不到返回null。
     */
    public static synchronized String getAppkeyFromUserId(String longUserId) {
        String appKey = null;
        int length = 0;
        if (longUserId != null) {
            for (Map.Entry<String, String> entry : sPrefixes.entrySet()) {
                String prefix = entry.getValue();
                // Longer prefixes win: with "cn" and "cntaobao" both present, "cntaobaoabc" maps
                // to the key of "cntaobao"; empty prefixes never match.
                if (!TextUtils.isEmpty(prefix) && prefix.length() > length && longUserId.startsWith(prefix)) {
                    appKey = entry.getKey();
                    length = prefix.length();
                }
            }
        }
        return appKey;
    }
}

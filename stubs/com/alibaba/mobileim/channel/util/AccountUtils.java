/*
 * Stand-in for the IM SDK's account-id helpers. A long id is an 8-character domain prefix
 * ("cntaobao", "cnhhupan", or the prefix of an OpenIM app key, see AccountInfoTools) followed by
 * the short id.
 */
package com.alibaba.mobileim.channel.util;

import com.alibaba.mobileim.utility.AccountInfoTools;

public class AccountUtils {
    public static final String CNTAOBAO = "cntaobao";
    public static final String CNHHUPAN = "cnhhupan";

    public static String getShortUserID(String longId) {
        String appKey = AccountInfoTools.getAppkeyFromUserId(longId);
        return appKey == null ? longId : longId.substring(AccountInfoTools.getPrefix(appKey).length());
    }

    public static String getPrefixFromUserId(String longId) {
        String appKey = AccountInfoTools.getAppkeyFromUserId(longId);
        return appKey == null ? "" : AccountInfoTools.getPrefix(appKey);
    }

    public static boolean isCnTaobaoUserId(String id) {
        return id != null && id.startsWith(CNTAOBAO);
    }

    public static boolean isCnhHupanUserId(String id) {
        return id != null && id.startsWith(CNHHUPAN);
    }

    /** A seller's sub-account "main:sub" chats as its main account. */
    public static String getMainAccouintId(String id) {
        if (id == null) {
            return null;
        }
        int i = id.indexOf(':');
        return i < 0 ? id : id.substring(0, i);
    }

    /** The same person in the Taobao domain. */
    public static String hupanIdToTbId(String id) {
        return isCnhHupanUserId(id) ? CNTAOBAO + id.substring(CNHHUPAN.length()) : id;
    }
}

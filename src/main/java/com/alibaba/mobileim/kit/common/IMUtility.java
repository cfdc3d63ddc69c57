/*
 * Helper that asks the current account's contact service for a contact profile.
 */
package com.alibaba.mobileim.kit.common;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.utility.UserContext;

/**
 * 聊天界面的公共方法。
 */
public class IMUtility {

    /**
     * 由应用提供的联系人资料（同appkey走单应用回调，否则走跨应用回调），没有时返回null。
     */
    public static IYWContact getContactProfileInfo(UserContext userContext, String userId, String appKey) {
        // A null context gives null rather than an exception.
        if (userContext == null) {
            return null;
        }
        return userContext.getIMKit().getContactService().getContactProfileInfo(userId, appKey);
    }
}

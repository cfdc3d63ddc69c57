package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;

/**
 * 当前登录账号的上下文：短id与appkey，以及由它们找到的imkit。
 */
public class UserContext {
    private String mShortUserId;
    private String mAppkey;

    public UserContext(String shortUserId, String appkey) {
        mShortUserId = shortUserId;
        mAppkey = appkey;
    }

    public String getShortUserId() {
        return mShortUserId;
    }

    public String getAppkey() {
        return mAppkey;
    }

    public String getLongUserId() {
        return AccountInfoTools.getLongUserId(mAppkey, mShortUserId);
    }

    public YWIMKit getIMKit() {
        return YWAPI.getIMKitInstance(mShortUserId, mAppkey);
    }

    public YWIMCore getIMCore() {
        return getIMKit().getIMCore();
    }
}

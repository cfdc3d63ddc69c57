/*
 * Stand-in for the IM SDK's account of the logged-in user: its long id, server time, its channel
 * account and its own preferences (getInternalConfig, one preferences file per account).
 */
package com.alibaba.mobileim.lib.presenter.account;

import android.content.Context;

import com.alibaba.mobileim.channel.EgoAccount;

public class Account {
    private final String mLongId;
    private final EgoAccount mEgoAccount;
    private final InternalConfig mConfig;

    public Account(String longId) {
        mLongId = longId;
        mEgoAccount = new EgoAccount(longId);
        mConfig = new InternalConfig(longId);
    }

    public String getUserId() {
        return mLongId;
    }

    public String getLid() {
        return mLongId;
    }

    public long getServerTime() {
        return mEgoAccount.getServerTime();
    }

    public EgoAccount getWXContext() {
        return mEgoAccount;
    }

    public InternalConfig getInternalConfig() {
        return mConfig;
    }

    public static class InternalConfig {
        private final String mName;

        InternalConfig(String longId) {
            mName = "account_" + longId;
        }

        public String getStringPrefs(Context context, String key, String defValue) {
            return context.getSharedPreferences(mName, Context.MODE_PRIVATE).getString(key, defValue);
        }

        public void setStringPrefs(Context context, String key, String value) {
            context.getSharedPreferences(mName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }
}

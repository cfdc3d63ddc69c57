/*
 * Carries a short user id and an appkey, and derives the long id, IM kit and IM core from them on
 * each call instead of storing them. Parcelling writes only the two strings. A context read back
 * from an Intent rebuilds everything else from those two.
 */
package com.alibaba.mobileim.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;

/**
 * 当前登录账号的上下文：短id与appkey，以及由它们找到的imkit。可放入 Intent 传给页面。
 */
public class UserContext implements Parcelable {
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
        // The prefix from AccountInfoTools plus the short id; an unknown appkey registers itself
        // as its own prefix on first use.
        return AccountInfoTools.getLongUserId(mAppkey, mShortUserId);
    }

    public YWIMKit getIMKit() {
        return YWAPI.getIMKitInstance(mShortUserId, mAppkey);
    }

    public YWIMCore getIMCore() {
        return getIMKit().getIMCore();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mShortUserId);
        dest.writeString(mAppkey);
    }

    public static final Creator<UserContext> CREATOR = new Creator<UserContext>() {
        @Override
        public UserContext createFromParcel(Parcel source) {
            // Reads in write order, short id first and then appkey; changing the order on either
            // side would swap the two values.
            return new UserContext(source.readString(), source.readString());
        }

        @Override
        public UserContext[] newArray(int size) {
            return new UserContext[size];
        }
    };
}

/*
 * Stores the account id plus a clock offset, so server time keeps advancing with the local clock.
 */
package com.alibaba.mobileim.channel;

/**
 * 通道上的当前登录账号：长id与服务端时间（毫秒）。
 */
public class EgoAccount {

    private final String mId;
    private long mServerTimeOffset;

    public EgoAccount(String longId) {
        mId = longId;
    }

    public String getID() {
        return mId;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + mServerTimeOffset;
    }

    public void setServerTime(long serverTime) {
        // For example, a server time of 1000 at local time 400 stores 600; at local time 500,
        // getServerTime returns 1100.
        mServerTimeOffset = serverTime - System.currentTimeMillis();
    }
}

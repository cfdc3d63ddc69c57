/*
 * Immutable holder of one id string, fixed by the constructor and never changed.
 */
package com.alibaba.mobileim.channel.service;

/**
 * 通道上下文：当前登录账号的长id。
 */
public class WXContextDefault {
    private final String mId;

    public WXContextDefault(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}

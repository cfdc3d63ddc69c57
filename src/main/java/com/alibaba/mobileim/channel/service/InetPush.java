/*
 * Singleton holding one replaceable context. Volatile makes a set visible to later gets on other
 * threads, and a placeholder context stands in until the first set.
 */
package com.alibaba.mobileim.channel.service;

/**
 * 通道的推送入口：保存最近登录成功账号的通道上下文。
 */
public class InetPush {

    private static final InetPush sInstance = new InetPush();
    private volatile WXContextDefault mWxContext = new WXContextDefault("");

    public static InetPush getInstance() {
        return sInstance;
    }

    public WXContextDefault getWxContext() {
        return mWxContext;
    }

    public void setWxContext(WXContextDefault wxContext) {
        mWxContext = wxContext;
    }
}

package com.taobao.wswitch.model;

/** The config token the server hands out, when it was fetched and how long it may be kept. */
public class ConfigToken {
    public String token;
    public long lastUpdateTime;
    public long cacheTime;
}

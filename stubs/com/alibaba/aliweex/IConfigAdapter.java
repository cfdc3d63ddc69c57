package com.alibaba.aliweex;

/** Stand-in for AliWeex: the app's config switches (group, key, default when unset). */
public interface IConfigAdapter {
    String getConfig(String group, String key, String defaultValue);
}

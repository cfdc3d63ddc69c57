package com.taobao.orange;

/**
 * Told when a config group changes; isFromCache is true when the values come from what was stored
 * before, false when they are new.
 */
public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String groupName, boolean isFromCache);
}

package com.taobao.orange;

/**
 * Older form of OrangeConfigListenerV1, told only the group's name.
 */
@Deprecated
public interface OrangeConfigListener {
    void onConfigUpdate(String groupName);
}

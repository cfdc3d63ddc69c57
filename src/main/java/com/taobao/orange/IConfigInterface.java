/*
 * Declares the configuration operations an implementation offers: initialise with app key,
 * version, environment and ratio, add or drop group listeners, read one value or a whole group,
 * and report foreground or background.
 */
package com.taobao.orange;

import android.content.Context;

import com.taobao.orange.aidl.ParcelableConfigListener;

import java.util.Map;

public interface IConfigInterface {
    void init(Context context, String appKey, String appVersion, int env, int ratio);
    void registerListener(String[] groups, ParcelableConfigListener configListener);
    void unregisterListener(String[] groups);
    String getConfig(String groupName, String key, String defaultValue);
    Map<String, String> getConfigs(String groupName);
    void enterForeground();
    void enterBackground();
}

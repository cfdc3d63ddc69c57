/*
 * Declares the config centre's calls: init with the app's identity, environment and first groups,
 * extra groups and broadcast action names, and reads of one value or a whole group's content, with
 * a default for single values.
 */
package com.taobao.wswitch.api.service;

/** The config centre as a service of another process, looked up through Services. */
public interface IConfigCenterService {
    void init(String appKey, String deviceId, String appVersion, boolean isPrd, String[] groupNames);

    void addExtraGroup(String appKey, String groupName, boolean isAllowedDelay);

    /**
     * Reads one item of a group under the given app key, and gives defaultVal when no value is
     * found.
     */
    String getConfigRecommend(String appKey, String groupName, String key, String defaultVal);

    /**
     * Reads like getConfigRecommend but takes no app key.
     */
    String getConfig(String groupName, String key, String defaultVal);

    String getConfigContent(String groupName);

    String getConfigContentRecommand(String appKey, String groupName);

    void addIntentActionGroupNames(String[] groupNames);

    /**
     * Gives the broadcast action name that announces updates of this group.
     */
    String getIntentActionNameByGroupName(String groupName);
}

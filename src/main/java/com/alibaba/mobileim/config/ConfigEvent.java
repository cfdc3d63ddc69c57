/*
 * Plain event pairing a config file name with its JSON. The constructor only assigns, and both
 * fields stay publicly mutable.
 */
package com.alibaba.mobileim.config;

import org.json.JSONObject;

/**
 * 配置文件更新事件：文件名与新配置（{"sign":…, "data":"<json>"}）。
 */
public class ConfigEvent {
    public String configFileName;
    public JSONObject config;

    public ConfigEvent(String configFileName, JSONObject config) {
        this.configFileName = configFileName;
        this.config = config;
    }
}

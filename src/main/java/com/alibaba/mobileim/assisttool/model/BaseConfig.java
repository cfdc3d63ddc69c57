/*
 * Implemented by each group of collected settings to serialize itself as a JSON object.
 */
package com.alibaba.mobileim.assisttool.model;

import org.json.JSONObject;

/**
 * 诊断时收集的一组配置，以JSON回传。
 */
public interface BaseConfig {
    JSONObject toJson();
}

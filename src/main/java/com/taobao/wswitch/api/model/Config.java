package com.taobao.wswitch.api.model;

import java.util.Map;

/** A config group as the config service answers it (JSON). */
public class Config {
    public String name;
    public long version;
    public Map<String, String> contents;
}

/*
 * Read-only view of one config group: its id and version and a string map of item values that
 * getVal reads by key.
 */
package com.taobao.wswitch.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A config group as the app reads it: its id, version and key/value items.
 */
public class Config {
    private long id;
    private long version;
    private Map<String, String> contents = new HashMap<String, String>();

    public Config(long id, long version, Map<String, String> contents) {
        this.id = id;
        this.version = version;
        // A null map leaves the empty default in place, so getVal returns null for any key instead
        // of throwing.
        if (contents != null) {
            this.contents = contents;
        }
    }

    public long getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    public String getVal(String key) {
        return contents.get(key);
    }

    @Override
    public String toString() {
        // Prints the map's own toString, for example "Config[id=7, version=3, {a=1}]".
        return "Config[id=" + id + ", version=" + version + ", " + contents + "]";
    }
}

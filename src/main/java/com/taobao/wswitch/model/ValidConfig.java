/*
 * Holds a config group as the app fetches and caches it. Items map to ValidConfigUnit values, and
 * the group keeps a sync period and a last update time. Cached JSON text is turned back into this
 * object through the no-argument constructor. equals and hashCode look only at the id, the version
 * and the item values, so two copies that differ only in name, reference, status or times count as
 * equal.
 */
package com.taobao.wswitch.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A config group as fetched and cached: id, name, CDN reference, version, status, its items, when
 * it was last confirmed and how long it stays valid (sync period, ms).
 */
public class ValidConfig {
    private long id;
    private String configName;
    private String refer;
    private long version;
    private int status;
    /**
     * The constructor never sets this, so it stays 0 until setSyncPeriod is called.
     */
    private long syncPeriod;
    private long lastUpdateTime;
    /**
     * Starts as an empty map, and the constructor and setKcfgWithTimerMap replace it only with a
     * non-null map.
     */
    private Map<String, ValidConfigUnit> kcfgs = new HashMap<String, ValidConfigUnit>();

    /**
     * EntityHelper.string2ValidConfig parses JSON into this class through this constructor.
     */
    public ValidConfig() {
    }

    public ValidConfig(long id, String configName, Map<String, ValidConfigUnit> kcfgs, String refer, String version, int status) {
        this.id = id;
        this.configName = configName;
        this.refer = refer;
        // The server sends the version as text: " 12 " gives 12, null gives 0, and non-numeric
        // text throws NumberFormatException.
        this.version = version == null ? 0 : Long.parseLong(version.trim());
        this.status = status;
        // Creation counts as the last confirmation, and setLastUpdateTime can move it later.
        this.lastUpdateTime = System.currentTimeMillis();
        if (kcfgs != null) {
            this.kcfgs = kcfgs;
        }
    }

    public long getId() {
        return id;
    }

    public String getConfigName() {
        return configName;
    }

    public long getVersion() {
        return version;
    }

    public long getSyncPeriod() {
        return syncPeriod;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Map<String, ValidConfigUnit> getKcfgs() {
        return kcfgs;
    }

    /**
     * Name "ui", id 7 and version 3 give "ui_7_3", so a new version gives a new key.
     */
    public String getConfigUniqueKey() {
        return configName + "_" + id + "_" + version;
    }

    public void setSyncPeriod(long syncPeriod) {
        this.syncPeriod = syncPeriod;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setKcfgWithTimerMap(Map<String, ValidConfigUnit> kcfgs) {
        // A null map is replaced by a new empty one, so getKcfgs never returns null.
        this.kcfgs = kcfgs != null ? kcfgs : new HashMap<String, ValidConfigUnit>();
    }

    /** Same group content: id, version and item values. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ValidConfig)) {
            return false;
        }
        ValidConfig other = (ValidConfig) o;
        // Name, reference, status, sync period and update time are not compared.
        if (id != other.id || version != other.version || kcfgs.size() != other.kcfgs.size()) {
            return false;
        }
        for (Map.Entry<String, ValidConfigUnit> e : kcfgs.entrySet()) {
            ValidConfigUnit u = other.kcfgs.get(e.getKey());
            String a = e.getValue() == null ? null : e.getValue().value;
            String b = u == null ? null : u.value;
            // A null unit compares as a null value, and two null values count as equal.
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal objects hash alike; id 2 and
        // version 5 give 67.
        return (int) (id * 31 + version);
    }
}

/*
 * Lists the component kinds, each with a numeric index and a text desc. A static map built once
 * from values() resolves a desc back to its constant, and toString returns the desc.
 */
package com.tmall.wireless.address.v2.base.component;

import java.util.HashMap;
import java.util.Map;

/**
 * 注意：自定义类型从99开始
 *
 * @see CustomComponent
 */
public enum ComponentType {
    SERVICE_ADDR(0, "service_addr"),
    COMMON_ADDR(1, "common_addr"),
    CUSTOM(99, "custom"),
    UNKNOWN(-1, "unknown");

    private static Map<String, ComponentType> map = new HashMap<>();

    static {
        for (ComponentType item : ComponentType.values()) {
            map.put(item.desc, item);
        }
    }

    /**
     * Lookup is by exact desc string; an unmatched or null desc yields UNKNOWN. For example,
     * "custom" gives CUSTOM, while "Custom" gives UNKNOWN.
     */
    public static ComponentType getComponentTypeByDesc(String desc) {
        ComponentType ret = map.get(desc);
        return ret == null ? ComponentType.UNKNOWN : ret;
    }

    private int index;
    private String desc;

    ComponentType(int index, String desc) {
        this.index = index;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return desc;
    }

    /**
     * Four constants exist, so this returns 3.
     */
    public static int size() {
        return ComponentType.values().length - 1;
    }
}

/*
 * Stand-in for the outside monitoring SDK's dimension values of one commit.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.TreeMap;

public class DimensionValueSet {
    private final TreeMap<String, String> mValues = new TreeMap<String, String>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        mValues.put(name, value);
        return this;
    }

    public void clean() {
        mValues.clear();
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}

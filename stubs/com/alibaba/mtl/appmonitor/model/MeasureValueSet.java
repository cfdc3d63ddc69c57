/*
 * Stand-in for the outside monitoring SDK's measure values of one commit.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.TreeMap;

public class MeasureValueSet {
    private final TreeMap<String, Double> mValues = new TreeMap<String, Double>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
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

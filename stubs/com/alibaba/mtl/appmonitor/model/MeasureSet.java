/*
 * Stand-in for the outside monitoring SDK's measure definitions of a monitor point.
 */
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet {
    private final List<Measure> mMeasures = new ArrayList<Measure>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(String name) {
        return addMeasure(new Measure(name, 0, 0, Double.MAX_VALUE));
    }

    public MeasureSet addMeasure(Measure measure) {
        mMeasures.add(measure);
        return this;
    }
}

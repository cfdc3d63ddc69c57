/*
 * Stand-in for the outside monitoring SDK's measure definition: a name, a default and a range.
 */
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    final String name;
    final double constantValue;
    final double min;
    final double max;

    public Measure(String name, double constantValue, double min, double max) {
        this.name = name;
        this.constantValue = constantValue;
        this.min = min;
        this.max = max;
    }
}

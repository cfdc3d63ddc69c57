package com.taobao.wswitch.model;

/** One item value of a config group. */
public class ValidConfigUnit {
    public String value;

    public ValidConfigUnit() {
    }

    public ValidConfigUnit(String value) {
        this.value = value;
    }
}

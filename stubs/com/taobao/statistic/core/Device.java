/*
 * Stand-in for the outside legacy analytics facade's device record: the stored device id; no
 * phone hardware ids.
 */
package com.taobao.statistic.core;

public class Device {
    private final String mUdid;

    Device(String udid) {
        mUdid = udid;
    }

    public String getUdid() {
        return mUdid;
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }
}

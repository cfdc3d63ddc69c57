/*
 * Stand-in for the outside device-id SDK's device record: the stored id; no real device ids.
 */
package com.ta.utdid2.device;

public class Device {
    private final String mUtdid;

    Device(String utdid) {
        mUtdid = utdid;
    }

    public String getUtdid() {
        return mUtdid;
    }

    public String getDeviceId() {
        return mUtdid;
    }

    /** No phone hardware is read. */
    public String getImei() {
        return "";
    }
}

/*
 * Stand-in for the outside legacy analytics facade's device lookup.
 */
package com.taobao.statistic.core;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;

public class DeviceInfo {
    public static Device getDevice(Context context) {
        return new Device(UTDevice.getUtdid(context));
    }
}

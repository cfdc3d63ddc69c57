/*
 * Stand-in for the outside device-id SDK's device lookup.
 */
package com.ta.utdid2.device;

import android.content.Context;

public class DeviceInfo {
    public static Device getDevice(Context context) {
        return new Device(UTDevice.getUtdid(context));
    }
}

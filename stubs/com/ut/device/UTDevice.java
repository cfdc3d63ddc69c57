/*
 * Stand-in for the outside analytics SDK's device id: the same stored id as the device-id SDK's
 * stand-in.
 */
package com.ut.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }
}

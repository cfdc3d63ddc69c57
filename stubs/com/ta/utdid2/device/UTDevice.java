/*
 * Stand-in for the outside device-id SDK: a random id made on first use and kept in the app's
 * SharedPreferences, so it stays the same across starts (no real device is read).
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.UUID;

public class UTDevice {
    private static String sUtdid;

    public static synchronized String getUtdid(Context context) {
        if (sUtdid == null && context != null) {
            SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
            sUtdid = sp.getString("utdid", null);
            if (sUtdid == null) {
                UUID u = UUID.randomUUID();
                byte[] raw = ByteBuffer.allocate(18).putLong(u.getMostSignificantBits())
                        .putLong(u.getLeastSignificantBits()).array();
                sUtdid = Base64.encodeToString(raw, Base64.NO_WRAP | Base64.URL_SAFE);
                sp.edit().putString("utdid", sUtdid).apply();
            }
        }
        return sUtdid;
    }
}

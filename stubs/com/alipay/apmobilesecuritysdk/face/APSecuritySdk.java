/* Stand-in for the device security SDK: the device token is a random id kept in the app's SharedPreferences. */
package com.alipay.apmobilesecuritysdk.face;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class APSecuritySdk {
    private final SharedPreferences mPrefs;

    private APSecuritySdk(Context context) {
        mPrefs = context.getSharedPreferences("device_token", 0);
    }

    public static APSecuritySdk getInstance(Context context) {
        return new APSecuritySdk(context);
    }

    public String getApdidToken() {
        String token = mPrefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            mPrefs.edit().putString("token", token).apply();
        }
        return token;
    }
}

/* Stand-in for the login SDK's local broadcast helper. */
package com.ali.user.mobile.base.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class BroadCastHelper {
    public static void sendLocalBroadCast(Intent intent) {
        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
    }
}

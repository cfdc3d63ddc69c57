/*
 * Singleton that classifies the active connection from ConnectivityManager as none, WiFi, or a
 * mobile generation chosen from the network subtype.
 */
package com.alibaba.mobileim.channel.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alibaba.mobileim.channel.IMChannel;

/**
 * 当前数据网络的类型。
 */
public class DataNetworkManager {

    public enum DataNetworkType {
        NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE
    }

    private static final DataNetworkManager sInstance = new DataNetworkManager();

    public static DataNetworkManager getInstance() {
        return sInstance;
    }

    public DataNetworkType getDataNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) IMChannel.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network or a disconnected one all count as NONE.
        if (info == null || !info.isConnected()) {
            return DataNetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return DataNetworkType.WIFI;
        }
        // Only the listed subtypes map to a generation. Any connected non-WiFi link with another
        // subtype, such as HSPA or HSUPA, returns the generic MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return DataNetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return DataNetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return DataNetworkType.MOBILE_4G;
            default:
                return DataNetworkType.MOBILE;
        }
    }
}

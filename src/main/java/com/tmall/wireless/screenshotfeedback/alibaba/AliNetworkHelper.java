/*
 * Reads the device's current connection through Android system services obtained from
 * FeedbackOverallMgr.globalApplication. getNetworkTypeName scans all network infos for the first
 * connected or connecting one. It reduces that entry's type to WIFI, 2G, 3G or another raw type
 * name. getNetSsid asks for the Wi-Fi SSID only when that type is WIFI. Both return "unknown"
 * while the application reference is null, so globalApplication has to be set before they give
 * real answers.
 */
package com.tmall.wireless.screenshotfeedback.alibaba;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;

/**
 * 当前网络状态查询
 */
public class AliNetworkHelper {
    /**
     * These exact strings are what getNetworkTypeName returns and what getNetSsid compares
     * against.
     */
    public static final String NET_WIFI = "WIFI";
    public static final String NET_3G = "3G";
    public static final String NET_2G = "2G";

    /**
     * 返回wifi的SSID，如果未联网，未连接wifi，或者未获取到，则返回unknown
     */
    public static String getNetSsid() {
        String ssid = "unknown";
        Application globalAppContext = FeedbackOverallMgr.globalApplication;

        if (globalAppContext != null) {
            String networkTypeName = getNetworkTypeName();
            if (networkTypeName.equals(NET_WIFI)) {
                String tempSsid = null;

                try {
                    WifiManager wifi_service = (WifiManager) globalAppContext.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifi_service.getConnectionInfo();
                    // If the system service or connection-info lookup throws, the error is logged
                    // and tempSsid stays null, so the result remains "unknown".
                    tempSsid = wifiInfo.getSSID();

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (tempSsid != null) {
                    // Android reports a UTF-8 SSID wrapped in double quotes. Each quote is
                    // stripped on its own, so a name reported as "office", quotes included,
                    // becomes office, and an unquoted name passes through unchanged.
                    if (tempSsid.startsWith("\"")) {
                        ssid = tempSsid.substring(1, tempSsid.length());
                    } else {
                        ssid = tempSsid;
                    }
                    if (ssid != null && ssid.endsWith("\"")) {
                        ssid = ssid.substring(0, ssid.length() - 1);
                    }

                }
            }
        }
        return ssid;
    }

    /**
     * 返回当前网络类型
     *
     * @return 当前网络类型 （2G，3G等等） WIFI MOBILE(这类要通过TelephonyManager来判断是2g 还是3g)
     */
    private static String getNetworkTypeName() {
        String netName = "unknown";
        Application globalAppContext = FeedbackOverallMgr.globalApplication;
        if (globalAppContext == null) {
            return netName;
        }

        ConnectivityManager connection = (ConnectivityManager) globalAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is the default once the manager is obtained: if no entry is connected or
        // connecting, the result stays WIFI.
        netName = NET_WIFI;
        // 以防异常
        NetworkInfo[] infos = null;
        try {
            infos = connection.getAllNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            // 获取失败时按3G处理
            return NET_3G;
        }
        if (infos != null) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i] != null) {
                    NetworkInfo networkInfo = infos[i];
                    NetworkInfo.State state = networkInfo.getState();
                    // The first connected or connecting entry wins, in the order getAllNetworkInfo
                    // returns them.
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        // 设置当前网络类型
                        netName = networkInfo.getTypeName();
                        break;// 跳出循环
                    }
                }
            }
        }

        // Type names are compared case-insensitively and normalized; any name other than WIFI or
        // MOBILE is returned unchanged.
        if (netName.equalsIgnoreCase(NET_WIFI)) {
            netName = NET_WIFI;
        } else if (netName.equalsIgnoreCase("MOBILE")) {
            // 该类型需要进一步判定是2g还是3g，用TelephonyManager
            TelephonyManager tm = (TelephonyManager) globalAppContext.getSystemService(Context.TELEPHONY_SERVICE);
            // For example, a MOBILE connection on EDGE yields 2G, while any type not listed,
            // including LTE, yields 3G.
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netName = NET_2G;
                    break;
                default:
                    netName = NET_3G;
                    break;
            }
        }
        return netName;
    }
}

/* Stand-in for the payment cashier runtime's device facts; no device identifiers are read. */
package com.alipay.android.app.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

public class DeviceInfo {
    private static DeviceInfo sInstance;

    public static synchronized DeviceInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public String getIMEI() {
        return null;
    }

    public static boolean canUseHardwareAcceleration() {
        return true;
    }

    public static String getAPN() {
        try {
            ConnectivityManager cm = (ConnectivityManager) GlobalContext.getInstance().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info == null ? "none" : info.getTypeName().toLowerCase(Locale.US);
        } catch (Exception e) {
            return "none";
        }
    }

    public static String getLocal(Context context) {
        return Locale.getDefault().getCountry();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOS() {
        return "android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean getRoot() {
        return false;
    }

    public static String getSIM(Context context) {
        return null;
    }

    public static String getWifiSSID(Context context) {
        return null;
    }

    /** No wallet app is installed next to the app here. */
    public static boolean hasAlipayWallet(Context context) {
        return false;
    }
}

/*
 * Static readers of device identifiers that turn a missing service or a null value into an empty
 * string, so callers never get null. All of them except getSerialNum also catch exceptions such as
 * a denied permission.
 */
package com.taobao.diandian.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息；取不到（无权限、无此硬件）时返回""
 */
public class PhoneInfo {

	public static String getOriginalImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return nonNull(tm == null ? null : tm.getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return nonNull(tm == null ? null : tm.getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLocalMacAddress(Context context) {
		try {
			// The Wi-Fi service is taken from the application context so it is not tied to the
			// caller's Activity.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			return nonNull(info == null ? null : info.getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSerialNum() {
		// Read from a static Build field, so no context or try block is needed.
		return nonNull(Build.SERIAL);
	}

	public static String getAndroidId(Context context) {
		try {
			return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			return "";
		}
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}

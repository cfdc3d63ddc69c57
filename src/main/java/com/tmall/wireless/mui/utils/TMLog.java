package com.tmall.wireless.mui.utils;

import android.util.Log;

/**
 * Static log wrapper. Output is off by default and is enabled for all callers at once by
 * setLogSwitcher.
 */
public final class TMLog {

	private static boolean isPrintLog = false;

	/**
	 * 获取日志打印状态
	 * 
	 * @return true 打印日志 false 不打印日志
	 */
	public static boolean getLogStatus() {
		return isPrintLog;
	}

	/**
	 * 设置日志打印开关
	 * 
	 * @param isEnabled
	 *            true 打印日志 false 不打印日志
	 */
	public static void setLogSwitcher(boolean isEnabled) {
		isPrintLog = isEnabled;
	}

	/**
	 * 打印debug信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void Logd(String tag, String msg) {
		// A null tag or message is dropped silently rather than passed to android.util.Log. The
		// same check guards every level below.
		if (null != tag && null != msg && isPrintLog) {
			Log.d(tag, msg);
		}

	}

	/**
	 * 打印错误信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void Loge(String tag, String msg) {
		if (null != tag && null != msg && isPrintLog) {
			Log.e(tag, msg);
		}
	}

	/**
	 * 打印提示信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void Logi(String tag, String msg) {
		if (null != tag && null != msg && isPrintLog) {
			Log.i(tag, msg);
		}
	}

	/**
	 * 打印细节信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void Logv(String tag, String msg) {
		if (null != tag && null != msg && isPrintLog) {
			Log.v(tag, msg);
		}

	}

	/**
	 * 打印警告信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void Logw(String tag, String msg) {
		if (null != tag && null != msg && isPrintLog) {
			Log.w(tag, msg);
		}
	}
}

/*
 * Static front for push settings that forwards most calls to TcmsOperWrapper. Two flags,
 * xpushEnable and relyOnXPush, live both in static fields and in the "XPushConfigs" preferences.
 * Setters write both copies, and getters re-read the preference with the field as default, so a
 * stored value wins over the in-memory one. Icon ids passed to initNotificationConfigs collect in
 * notifyIdSet for package-level readers. On MIUI, needSound and needVibrate also overwrite
 * relyOnXPush, and all preference access needs SysUtil.sApp to be set.
 */
package com.alibaba.mobileim.xplugin.tcms;

import android.content.SharedPreferences;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.tcms.PushListener;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.MIUICheckUtil;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送配置
 */
public class PushManager {

	private static final String TAG = "PushManager";

	private static final String XPUSH_CONFIG = "XPushConfigs";

	/**
	 * Starts true and is only a fallback: isXPushEnable replaces it with the stored preference
	 * whenever one exists.
	 */
	private static boolean xpushEnable = true;

	private static boolean relyOnXPush = true;

	/**
	 * Holds every small-icon id ever passed to initNotificationConfigs; ids repeat freely but the
	 * set keeps each once.
	 */
	private static Set<Integer> notifyIdSet = new HashSet<Integer>();

	/**
	 * 增加一个消息监听Listener
	 */
	public static void addPushListener(PushListener pushListener) {
		TcmsOperWrapper.addPushListener(pushListener);
	}

	/**
	 * 是否启用阿里TCMS XPush推送，默认启用
	 */
	public static void enableXPush(boolean enable) {
		WxLog.d(TAG, "enableXPush:" + enable);
		xpushEnable = enable;
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// an immediate isXPushEnable call already sees the new value.
		SharedPreferences sharedPreferences = IMPrefsTools.getPreferences(
				SysUtil.sApp, XPUSH_CONFIG);
		sharedPreferences.edit().putBoolean("enableXPush", enable).apply();
		// The flag is persisted before TCMS push is switched, so the stored setting reflects the
		// request even if the wrapper call fails.
		if (!enable) {// 关闭推送
			TcmsOperWrapper.getInstance().disablePush();			
		} else {
			TcmsOperWrapper.getInstance().enablePush();
		}
	}

	/**
	 * 是否启用华为PUSH推送
	 */
	public static void enableHWPush(boolean enable) {
		WxLog.d(TAG, "enableHWPush:" + enable);
		TcmsOperWrapper.getInstance().enableHWPush(enable);
	}

	/**
	 * 是否启用小米PUSH推送
	 */
	public static void enableXMPush(boolean enable) {
		WxLog.d(TAG, "enableXMPush:" + enable);
		TcmsOperWrapper.getInstance().enableXMPush(enable);
	}

	public static boolean isXPushEnable() {
		// Logs the cached value before it is refreshed from preferences, so the logged value can
		// differ from the returned one.
		WxLog.d(TAG, "isXPushEnable:" + xpushEnable);
		SharedPreferences sharedPreferences = IMPrefsTools.getPreferences(
				SysUtil.sApp, XPUSH_CONFIG);
		// A value stored by an earlier enableXPush(false) returns false even though the field
		// started true in this process; the field is the default only when the key is absent.
		xpushEnable = sharedPreferences.getBoolean("enableXPush", xpushEnable);
		return xpushEnable;
	}

	/**
	 * 设置是否依赖XPush通道，默认为true，并保存到配置中
	 */
	public static void setRelyOnXPush(boolean relyOnXPush) {
		WxLog.d(TAG, "setRelyOnXPush:" + relyOnXPush);
		SharedPreferences sharedPreferences = IMPrefsTools.getPreferences(
				SysUtil.sApp, XPUSH_CONFIG);
		// Stored under "relyOnXPush" in the same preferences file as the XPush switch.
		sharedPreferences.edit().putBoolean("relyOnXPush", relyOnXPush).apply();
		PushManager.relyOnXPush = relyOnXPush;
	}

	public static boolean isRelyOnXPush() {
		WxLog.d(TAG, "isRelyOnXPush:" + relyOnXPush);
		SharedPreferences sharedPreferences = IMPrefsTools.getPreferences(
				SysUtil.sApp, XPUSH_CONFIG);
		// Same refresh rule as isXPushEnable: a stored value overrides the field.
		relyOnXPush = sharedPreferences.getBoolean("relyOnXPush", relyOnXPush);
		return relyOnXPush;
	}

	/**
	 * 设置通知栏图标和声音
	 *
	 * @param smallIconId
	 *            小图标
	 * @param soundResId
	 *            声音文件资源 R.raw.soundResId
	 */
	public static void initNotificationConfigs(int smallIconId, int soundResId) {
		// The icon id is recorded before delegating, so getNotifyIdSet lists it even if the
		// wrapper call then fails.
		notifyIdSet.add(smallIconId);
		TcmsOperWrapper.initNotificationConfigs(smallIconId, soundResId);
	}

	/**
	 * @param smallIconId
	 *            小图标
	 * @param soundPath
	 *            声音文件路径
	 */
	public static void initNotificationConfigs(int smallIconId, String soundPath) {
		notifyIdSet.add(smallIconId);
		// A null sound path is sent to the wrapper as an empty string.
		if (soundPath == null) {
			soundPath = "";
		}
		TcmsOperWrapper.initNotificationConfigs(smallIconId, soundPath);
	}

	public static void needSound(boolean needSound) {
		// On MIUI the sound choice is also saved as relyOnXPush; needSound(false) followed by
		// needVibrate(true) leaves relyOnXPush true, since the last call wins.
		if (MIUICheckUtil.isMIUI()) {
			setRelyOnXPush(needSound);
		}
		TcmsOperWrapper.needSound(needSound);
	}

	//开启/关闭通知震动 true 开启,false 关闭
	public static void needVibrate(boolean needViberate) {
		if (MIUICheckUtil.isMIUI()) {
			setRelyOnXPush(needViberate);
		}
		TcmsOperWrapper.needVibrate(needViberate);
	}

	/**
	 * 设置免打扰时间
	 * @param startHour 起始时间
	 * @param startMin
	 * @param endHour 结束时间
	 * @param endMin
	 */
	public static void setNotDisturbTime(int startHour, int startMin,
			int endHour, int endMin) {
		// The four values pass through unchanged; no range check happens here.
		TcmsOperWrapper.setNotDisturbTime(startHour, startMin, endHour, endMin);
	}

	/**
	 * Package-private and returns the live set, so a caller's changes alter the set itself.
	 */
	static Set<Integer> getNotifyIdSet() {
		return notifyIdSet;
	}

}

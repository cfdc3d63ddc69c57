/*
 * Thin layer over the push manager singleton. Switches call its methods directly. Notification
 * settings are written into its pushConfig map under keys made from the current appKey plus a
 * suffix. Instance and static methods both delegate, and neither kind keeps local state.
 */
package com.alibaba.mobileim.xplugin.tcms;

import com.alibaba.tcms.PushListener;
import com.alibaba.tcms.XPushManager;

/**
 * 推送设置转交推送通道（XPushManager）：开关、监听者，以及当前应用 appKey 的通知图标、声音、震动和免打扰时间。
 */
public class TcmsOperWrapper {

    private static final TcmsOperWrapper sInstance = new TcmsOperWrapper();

    public static TcmsOperWrapper getInstance() {
        return sInstance;
    }

    public void enablePush() {
        XPushManager.getInstance().setEnable(true);
    }

    public void disablePush() {
        XPushManager.getInstance().setEnable(false);
    }

    public void enableHWPush(boolean enable) {
        XPushManager.getInstance().enableHWPush(enable);
    }

    public void enableXMPush(boolean enable) {
        XPushManager.getInstance().enableXMPush(enable);
    }

    public static void addPushListener(PushListener listener) {
        XPushManager.getInstance().addPushListener(listener);
    }

    public static void initNotificationConfigs(int smallIconId, int soundResId) {
        config("_SIcon", smallIconId);
        // The resource overload and the path overload write different keys, so calling both leaves
        // both set.
        config("_Sound", soundResId);
    }

    public static void initNotificationConfigs(int smallIconId, String soundPath) {
        config("_SIcon", smallIconId);
        config("_SPath", soundPath);
    }

    public static void needSound(boolean needSound) {
        config("_NeedSound", needSound);
    }

    public static void needVibrate(boolean needVibrate) {
        config("_NeedVibrate", needVibrate);
    }

    /**
     * Writes four separate entries; nothing checks that hours and minutes are in range or that the
     * start comes before the end.
     */
    public static void setNotDisturbTime(int startHour, int startMin, int endHour, int endMin) {
        config("_StartHour", startHour);
        config("_StartMin", startMin);
        config("_EndHour", endHour);
        config("_EndMin", endMin);
    }

    private static void config(String key, Object value) {
        // appKey is read on each call, so the key follows whatever value it holds then; for
        // example, appKey "k" gives "k_Sound".
        XPushManager.getInstance().pushConfig.put(XPushManager.appKey + key, value);
    }
}

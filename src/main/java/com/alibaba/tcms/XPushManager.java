/*
 * Process-wide singleton that TCMSService consults for each push: it checks isEnable, falls back
 * to the static appKey set by init when the intent has none, calls dispatch, and passes the app
 * name and config maps on to the notification step. init must run before pushes arrive, or
 * getAppName finds no entry for the key.
 */
package com.alibaba.tcms;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推送通道的配置与分发：当前应用的 appKey 与名称，按 appKey 的通知配置（图标、声音、震动、免打扰时间），
 * 是否接收推送，以及收到消息时通知的监听者。
 */
public class XPushManager {

    public static String appKey;

    private static final XPushManager sInstance = new XPushManager();

    public final HashMap<String, Object> pushConfig = new HashMap<String, Object>();
    public final HashMap<String, Boolean> needBadger = new HashMap<String, Boolean>();
    public final HashMap<String, String> appNameMap = new HashMap<String, String>();
    /**
     * Copy-on-write, so dispatch can iterate while another thread adds a listener without a
     * ConcurrentModificationException.
     */
    private final List<PushListener> mListeners = new CopyOnWriteArrayList<PushListener>();
    /**
     * Volatile, so a setEnable call on one thread is seen by the service when it checks the next
     * push.
     */
    private volatile boolean mEnable = true;
    private boolean mHWPush;
    private boolean mXMPush;

    public static XPushManager getInstance() {
        return sInstance;
    }

    /**
     * 登记当前应用：之后的推送以它的名称作通知标题。
     */
    public void init(String key, String appName) {
        appKey = key;
        // Names are keyed by appKey plus the suffix "_AppName": init("123", "Demo") stores
        // "123_AppName" -> "Demo", which getAppName("123") reads back.
        appNameMap.put(key + "_AppName", appName);
    }

    public String getAppName(String key) {
        return appNameMap.get(key + "_AppName");
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void enableHWPush(boolean enable) {
        mHWPush = enable;
    }

    public void enableXMPush(boolean enable) {
        mXMPush = enable;
    }

    public void addPushListener(PushListener listener) {
        // Null and already registered listeners are ignored, so a listener is called once per
        // message.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void dispatch(String key, long messageId, String data) {
        for (PushListener listener : mListeners) {
            listener.onPushData(key, messageId, data);
        }
    }
}

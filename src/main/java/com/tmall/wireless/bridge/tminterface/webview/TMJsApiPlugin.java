package com.tmall.wireless.bridge.tminterface.webview;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;

import org.json.JSONArray;

/**
 * JS API 扩展插件基类。
 *
 */
public abstract class TMJsApiPlugin {

    /**
     * 子类回调监听器。
     */
    public OnJsCallbackListener listener;

    /**
     * 上下文。
     */
    public Context ctx;

    /**
     * webview 实体。
     */
    public WVUCWebView webView;

    /**
     * 初始化。
     * @param context 上下文。
     */
    public void initialize(Context context, WVUCWebView wv) {
        // ctx and webView stay null until this runs.
        ctx = context;
        webView = wv;
    }

    /**
     * 是否是同步调用。
     * 可覆盖该方法
     * @param action 方法名。
     */
    public boolean isSynch(String action) {
        // Default treats every action as asynchronous; subclasses override per action.
        return false;
    }

    /**
     * 是否是需要安全认证的方法。
     * 可覆盖该方法
     * @param action 方法名。
     */
    public boolean isSecAction(String action) {
        // Default marks no action as needing security checks.
        return false;
    }

    /**
     * 执行入口。
     * @param action 方法名。
     * @param data 参数。
     * @param callId 回调uttid。
     *
     * @return 回调数据对象。
     */
    public abstract TMPluginResult execute(String action, JSONArray data, String callId);

    /**
     * 关联的activity暂停回调。
     */
    public void onPause() {
    }

    /**
     * 关联的activity恢复回调。
     */
    public void onResume() {
    }

    /**
     * 释放资源回调。
     */
    public void onDestroy() {
    }

    /**
     * ActivityResult回调。
     *
     * @param requestCode 请求码。
     * @param resultCode 回调码。
     * @param intent 参数。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * 注册Js回调监听。
     *
     * @param listener 监听器。
     */
    public void registerJsCallback(OnJsCallbackListener listener) {
        // Only one listener is kept; a later call replaces it, and null stops callbacks.
        this.listener = listener;
    }

    /**
     * 执行Js回调。
     */
    public void notifySendJsCallback(int status, String jsonStr, String callId) {
        // With no listener registered, the callback is dropped silently.
        if (listener != null) {
            listener.sendJavascript(status, jsonStr, callId);
        }
    }

    /**
     * 执行Js回调。
     */
    public void notifyJsCallback(TMPluginResult pluginResult, String callId) {
        // pluginResult must be non-null; its status and JSON string pass through unchanged.
        notifySendJsCallback(pluginResult.getStatus(), pluginResult.getJSONString(), callId);
    }

    /**
     * Js回调接口。
     */
    public interface OnJsCallbackListener {
        void sendJavascript(int status, String jsonStr, String callbackId);
    }
}

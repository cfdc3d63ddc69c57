/*
 * Abstract base for plugins on a UC webview: initialize stores the context and webview, subclasses
 * implement execute to return a TMPluginResult, and results produced later are pushed out through
 * the registered OnJsCallbackListener. Lifecycle hooks do nothing, and isSynch and isSecAction
 * return false unless a subclass overrides them.
 */
package com.tmall.wireless.webview.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.jsbridge.WVUCBase;
import android.taobao.windvane.extra.uc.WVUCWebView;

import org.json.JSONArray;

public abstract class TMJsApiPlugin extends WVUCBase {
    public WVUCWebView webView;
    public Context ctx;

    /**
     * Until this runs, ctx and webView stay null for subclasses.
     */
    public void initialize(Context ctx, WVUCWebView webview) {
        this.ctx = ctx;
        this.webView = webview;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isSynch(String action) {
        return false;
    }

    public boolean isSecAction(String action) {
        return false;
    }

    /**
     * 插件具体实现方法在子类中实现
     */
    public abstract TMPluginResult execute(String action, JSONArray args, String callbackUtttid);

    public interface OnJsCallbackListener {
        /**
         * 当需要进行异步处理回调Js的时候，用来回调Js
         */
        void sendJavascript(final int status, final String jsonResponse, final String uttid);
    }

    public OnJsCallbackListener listener;

    /**
     * Holds only one listener, so a later call replaces the earlier one.
     */
    public void registerJsCallback(OnJsCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 具体的Plugin可以在异步回调时触发,触发后会调用已注册监听器的sendJavascript进行实际发送。
     */
    public void notifySendJsCallback(int status, String jsonResult, String callbackUttid) {
        // With no registered listener the result is dropped silently.
        if (listener != null) {
            listener.sendJavascript(status, jsonResult, callbackUttid);
        }
    }

    /**
     * Splits the result into its status and JSON text for the listener.
     */
    public void notifyJsCallback(TMPluginResult pluginResult, String callbackUttid) {
        notifySendJsCallback(pluginResult.getStatus(), pluginResult.getJSONString(), callbackUttid);
    }
}

/*
 * Lets scripts send local broadcasts within the app process, and open pages through Util.
 * sendNativeEvent turns the script's action into the intent action itself, sendWeexEvent uses one
 * fixed action and carries the name as an extra, and sendAutoPopEvent sends a tag for pop
 * handling. Params are turned into a string under a shared extra key.
 */
package com.taobao.selvodor.module;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.diandian.util.TaoLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXEventModule extends WXModule {
    private static final String TAG = "weex.module.event";
    /**
     * The JS action name is appended to this prefix, e.g. "refresh" becomes
     * "com.taobao.selvodor.action.refresh".
     */
    private static String ACTION_PREFIX = "com.taobao.selvodor.action.";
    /**
     * Extra key holding the script's action name in sendWeexEvent broadcasts.
     */
    public static final String INTENT_WEEX_ACTION="weex.action";
    /**
     * Extra key holding the params as a string in both event broadcasts.
     */
    public static final String INTENT_WEEX_PARAMS="weex.params";
    public static final String ACTION_WEEX_BROADCAST = "com.selvodor.weex.broadcast.WEEX_EVENT";
    /**
     * Extra key holding the tag in pop broadcasts.
     */
    public static final String INTENT_WEEX_POPTAG="weex.poptag";
    public static final String ACTION_WEEX_BROADCAST_POP = "com.selvodor.weex.broadcast.POP";

    @JSMethod
    public void openURL(String url) {
        TaoLog.Logd(TAG, "openURL:" + url);
        // An empty url or a missing context means nothing is opened.
        if (!TextUtils.isEmpty(url) && mWXSDKInstance.getContext() != null) {
            Util.openSelvodor(mWXSDKInstance.getContext(), url, false);
        }
    }

    /**
     * Kept as an alias that forwards unchanged to sendNativeEvent.
     */
    @JSMethod
    @Deprecated
    public void postEvent(JSONObject data) {
        sendNativeEvent(data);
    }

    @JSMethod
    public void sendNativeEvent(JSONObject data) {
        TaoLog.Logi(TAG, "sendNativeEvent " + data);
        // Any exception, including one from null data, is printed and swallowed, so no broadcast
        // is sent.
        try {
            String action = data.getString("action");
            if (!TextUtils.isEmpty(action)) {
                Intent intent = new Intent(ACTION_PREFIX + action);
                // A JSON object becomes its JSON text through toString, and a string is passed as
                // it is.
                Object param = data.get("params");
                if (param != null) {
                    intent.putExtra(INTENT_WEEX_PARAMS, param.toString());
                }
                LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendNativeEvent, this has no try block, so null data throws back to the caller. A
     * receiver registered for the single fixed action sees every script event and tells them apart
     * by the action extra.
     */
    @JSMethod
    public void sendWeexEvent(JSONObject data) {
        TaoLog.Logi(TAG, "sendWeexEvent:" + data);
        String action = data.getString("action");
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(ACTION_WEEX_BROADCAST);
            intent.putExtra(INTENT_WEEX_ACTION, action);
            Object param = data.get("params");
            if (param != null) {
                intent.putExtra(INTENT_WEEX_PARAMS, param.toString());
            }
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
        }
    }

    @JSMethod
    public void sendAutoPopEvent(JSONObject data) {
        // Null data or an empty tag sends nothing.
        if(data != null){
            String tag = data.getString("tag");
            if(!TextUtils.isEmpty(tag)){
                Intent intent = new Intent(ACTION_WEEX_BROADCAST_POP);
                intent.putExtra(INTENT_WEEX_POPTAG, tag);
                LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
            }
        }
    }

}

/*
 * Handles two web bridge actions that act on the hosting screen. "openWindow" opens a URL through
 * Util.openSelvodor and can close the current Activity. "nativeBack" closes it and may pass a
 * result string back to the page. Both parse params as JSON and return true even on bad input, so
 * failures reach the page only through callback.error.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.taobao.selvodor.reslocator.Util;
import com.tmall.wireless.webview.config.TMUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native调用
 */
public class WVNative extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean ret = false;

        if ("openWindow".equals(action)) {
            ret = openWindow(callback, params);
        } else if ("nativeBack".equals(action)) {
            ret = nativeBack(callback, params);
        }

        return ret;
    }

    /**
     * 调用界面跳转
     */
    private boolean openWindow(WVCallBackContext callback, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String actorUrl = jsonObject.optString("url");

            if (!TextUtils.isEmpty(actorUrl)) {
                if (mWebView != null) {
                    // The url is passed through formatUrlIfNeeded with the scheme getScheme
                    // derives from the current page URL, with "https" as getScheme's second
                    // argument.
                    actorUrl = TMUrlUtils.formatUrlIfNeeded(actorUrl, TMUrlUtils.getScheme(mWebView.getUrl(), "https"));
                }
                Util.openSelvodor(mContext, actorUrl, false);
            }

            // popBeforeOpen defaults to false; when true the current Activity finishes after the
            // new window has been opened.
            boolean popBeforeOpen = jsonObject.optBoolean("popBeforeOpen", false);
            if (popBeforeOpen) {
                if (mContext != null && mContext instanceof Activity) {
                    ((Activity)mContext).finish();
                }
            }

            // Success is reported even when url was empty and nothing was opened.
            callback.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error("param is not valid json");
        }
        // 告诉WindVane上面函数调用就行吧。
        return true;
    }

    private boolean nativeBack(WVCallBackContext callback, String params) {
        try {
            // The Activity is finished before params are parsed, so it closes even when the JSON
            // is invalid.
            if (mContext != null && mContext instanceof Activity) {
                ((Activity)mContext).finish();
            }
            JSONObject jsonObject = new JSONObject(params);
            String bkResult = jsonObject.optString("result");
            // Success is sent only for a non-empty "result"; otherwise the page gets no callback.
            if (!TextUtils.isEmpty(bkResult)) {
                callback.success(bkResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error("param is not valid json");
        }

        return true;
    }
}

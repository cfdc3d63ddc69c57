/*
 * A WindVane JS-bridge plugin that answers the "openWindow" action by opening a URL sent from the
 * page, and optionally closing the current screen. execute routes only that action to openWindow
 * and returns false for every other action.
 */
package com.taobao.alijk.webview.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.taobao.selvodor.reslocator.Util;
import com.tmall.wireless.webview.config.TMUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Base extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("openWindow".equals(action)) {
            return openWindow(callbackContext, params);
        }else
            return false;
    }


    /**
     * openWindow:(打开新页面)
     * @param callbackContext
     * @param params
     * @return
     */
    private boolean openWindow(WVCallBackContext callbackContext, String params) {
        try {
            JSONObject jsObject = new JSONObject(params);
            String url = jsObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                if(mWebView != null){
                    // The URL is passed through TMUrlUtils with the scheme of the webview's
                    // current URL, falling back to "https". With no webview, the raw URL is
                    // opened.
                    url = TMUrlUtils.formatUrlIfNeeded(url, TMUrlUtils.getScheme(mWebView.getUrl(), "https"));
                }
                Util.openSelvodor(mContext, url, false);
            }
            // popBeforeOpen defaults to false. The host is finished only when the flag is true and
            // mContext is an Activity, and this check runs even when url was empty.
            if (jsObject.optBoolean("popBeforeOpen",false) && mContext!=null && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("param is not valid json");
        }
        // Returns true even for bad JSON, because that failure is already reported through
        // callbackContext.error.
        return true;
    }
}

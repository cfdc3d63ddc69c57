/*
 * Handles the jump action called from a web page. It reads url from the JSON parameters, opens it
 * in the app through the resource locator and reports success. It reports an error when url is
 * missing or empty, or when the parameters do not parse.
 */
package com.tmall.wireless.webview.windvane.jsbridge.api;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.taobao.selvodor.reslocator.Util;

import org.json.JSONObject;

/**
 * H5页面跳转到应用页面（JS对象AlijkJump）：jump{url}按资源定位打开该地址。
 */
public class AlijkJump extends WVApiPlugin {
    private final Activity mActivity;

    public AlijkJump(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"jump".equals(action)) {
            // Returning false tells the bridge that this plugin does not handle any other action.
            return false;
        }
        String url = null;
        try {
            url = new JSONObject(params).optString("url");
        } catch (Exception e) {
            // url stays null
        }
        if (TextUtils.isEmpty(url)) {
            callback.error("param is not valid json");
        } else {
            Util.openSelvodor(mActivity, url, false);
            callback.success();
        }
        return true;
    }
}

/*
 * Handles the single bridge action "inputCertificateCode" by turning its JSON parameters into a
 * query string on a fixed selvodor page URL and opening that page through Util.openSelvodor.
 * execute reports success or error to the callback and returns true only for this action, so other
 * actions return false. Any exception raised while building the URL or opening the page is caught
 * in execute and reported as an error.
 */
package com.tmall.wireless.webview.jsbridge;

import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.reslocator.Util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SelvodorUIPlugin extends WVApiPlugin {
    public static final String PLUGIN_NAME = "SelvodorUIPlugin";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        TaoLog.d(PLUGIN_NAME, "SelvodorUIPlugin " + action + ":" + params);
        boolean result = false;

        // Any other action skips this block and leaves result false, marking it unhandled.
        if ("inputCertificateCode".equals(action)) {
            if (this.mContext != null) {
                try {
                    showInputCertCode(params);
                    callback.success();
                } catch (Exception e) {
                    TaoLog.e(PLUGIN_NAME, "inputCertificateCode failed: " + e.getMessage());
                    callback.error();
                }
            } else {
                callback.error();
            }
            // True means the action was recognised, whether or not it succeeded.
            result = true;
        }
        return result;
    }

    private void showInputCertCode(String params) {
        String url = "selvodor://page.selvodor/codeAvtivateService";
        // Null or empty params open the bare URL with no query string.
        if (!TextUtils.isEmpty(params)) {
            JSONObject jsonObject = JSON.parseObject(params);
            Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
            if (entrySet != null && !entrySet.isEmpty()) {
                url += "?";
                for (Iterator<Map.Entry<String, Object>> it = entrySet.iterator(); it.hasNext(); ) {
                    Map.Entry<String, Object> entry = it.next();
                    // Keys and values are percent-encoded, and a null value becomes the text
                    // "null"; {"a":"x y"} appends "a=x%20y&".
                    url += Uri.encode(entry.getKey()) + "=" + Uri.encode(String.valueOf(entry.getValue())) + "&";
                }
                // Drops the final "&", so the example ends as "?a=x%20y".
                url = url.substring(0, url.lastIndexOf("&"));
            }
        }
        Util.openSelvodor(mContext, url, false);
    }

}

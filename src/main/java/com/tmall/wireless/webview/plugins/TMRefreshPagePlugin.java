/*
 * Sets the result of the hosting BrowserActivity and replies OK. A true first argument sets result
 * code 1 and closes the activity; anything else sets RESULT_OK and leaves it open.
 */
package com.tmall.wireless.webview.plugins;

import android.app.Activity;

import com.taobao.selvodor.webview.BrowserActivity;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * js refresh ctx page
 */
public final class TMRefreshPagePlugin extends TMJsApiPlugin {

    private static final int INDEX_REFRESH = 0;

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {

        TMPluginResult result = null;

        try {
            if (ctx instanceof BrowserActivity) {
                // getBoolean throws JSONException for a value that is not a boolean or a
                // "true"/"false" string, which yields JSON_EXCEPTION; a ctx that is not a
                // BrowserActivity is skipped but still gets OK.
                if (args != null && args.length() >= 1 && args.getBoolean(INDEX_REFRESH)) {
                    ((BrowserActivity) ctx).setResult(1);
                    ((BrowserActivity) ctx).finish();
                } else {
                    ((BrowserActivity) ctx).setResult(Activity.RESULT_OK);
                }
            }
            result = new TMPluginResult(TMPluginResult.Status.OK);
        } catch (JSONException e) {
            result = new TMPluginResult(TMPluginResult.Status.JSON_EXCEPTION);
        }
        return result;
    }

}

/*
 * Replies OK to ParseUrl only when exactly one argument is given, and ERROR otherwise.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult.Status;

import org.json.JSONArray;

/**
 * 处理 ParseUrl 调用
 */
public class TMSellBinderPlugin extends TMJsApiPlugin {

    private static final String ACTION_PARSE_URL = "ParseUrl";

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {

        TMPluginResult result = null;

        // A call with zero arguments, or with two such as ["a","b"], falls through to ERROR.
        if (action.equals(ACTION_PARSE_URL) && args.length() == 1) {
            args.optString(0);
            result = new TMPluginResult(Status.OK);
        }

        if (result == null) {
            result = new TMPluginResult(Status.ERROR);
        }

        return result;
    }

    @Override
    public boolean isSecAction(String action) {
        return false;
    }


}

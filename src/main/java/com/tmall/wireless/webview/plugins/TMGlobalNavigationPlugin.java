/*
 * Handles the page's show action for global navigation. It needs at least one argument, reads the
 * first as a boolean (false when missing or not a boolean) and returns OK. Any other action
 * returns INVALID_ACTION.
 */
package com.tmall.wireless.webview.plugins;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONArray;

public class TMGlobalNavigationPlugin extends TMJsApiPlugin {
    private static final String TAG = "TMGlobalNavigationPlugin";

    private static final String ACTION_SHOW = "show";

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {
        TMPluginResult result;
        try {
            if (ACTION_SHOW.equals(action)) {
                // An empty array yields ILLEGAL_ACCESS_EXCEPTION rather than a default.
                if (args.length() < 1) {
                    result = new TMPluginResult(TMPluginResult.Status.ILLEGAL_ACCESS_EXCEPTION);
                } else {
                    result = setNavigationClose(args.optBoolean(0, false));
                }
            } else {
                result = new TMPluginResult(TMPluginResult.Status.INVALID_ACTION);
            }
        } catch (Exception e) {
            // A null args array throws inside the try and ends here, logged and reported as
            // JSON_EXCEPTION.
            TaoLog.Loge(TAG, "PARSE ARGS ERROR !");
            result = new TMPluginResult(TMPluginResult.Status.JSON_EXCEPTION);
        }
        return result;
    }

    private TMPluginResult setNavigationClose(boolean isVisible) {
        // Returns OK whatever the flag is.
        TMPluginResult result = new TMPluginResult(TMPluginResult.Status.OK);

        return result;
    }
}

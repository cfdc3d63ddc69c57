/*
 * Share plugin whose execute always replies ERROR. For newShare it first checks that args[0] is a
 * JSON object and stores the callback id in a field. Only the point action is marked as a sec
 * action, and onActivityResult and onDestroy delegate to the base class.
 */
package com.tmall.wireless.webview.plugins;

import android.content.Intent;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMShare extends TMJsApiPlugin {

    private static final String ACTION_SHARE = "share";
    private static final String ACTION_NEW_SHARE = "newShare";
    private static final String ACTION_POINT = "point";

    private String callbackId;

    private static final int SHARETYPE_WEIXIN_FRIEND = 0;
    private static final int SHARETYPE_SINA_WEIBO = 1;
    private static final int SHARETYPE_TENCENT_WEIBO = 2;
    private static final int SHARETYPE_LAIWANG_FRIEND = 3;
    private static final int SHARETYPE_LAIWANG_DONGTAI = 4;
    private static final int SHARETYPE_WEIXIN = 5;
    private static final int SHARETYPE_CHOOSE_PLATFORM = -1;

    private static final int REQ_CODE_SHARE_WEIBO = 1000;

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {
        TMPluginResult result = null;

        boolean validAction = false;
       if (action.equals(ACTION_NEW_SHARE)) {
            // Null or empty args skip the check and fall through to ERROR; a first element that is
            // not a JSON object returns ERROR early without storing the id.
            if (args != null && args.length() != 0) {
                JSONObject jsonObject = args.optJSONObject(0);
                if (jsonObject == null) {
                    return new TMPluginResult(Status.ERROR);
                }
                // Overwrites the id from any earlier newShare call, so only the latest is held.
                this.callbackId = callbackId;
            }
        }

        // validAction stays false on every path, so the result is always ERROR and never null.
        if (!validAction) {
            result = new TMPluginResult(Status.ERROR);
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void commitStaShareAction(int type, String targetUrl) {

    }

    @Override
    public boolean isSecAction(String action) {
        return ACTION_POINT.equals(action);
    }
}

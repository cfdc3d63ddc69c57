/*
 * Accepts the page's triggerAction action: with a non-null argument array of at least one entry it
 * returns OK, and any other action or argument list gets ERROR.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONArray;

public class TMLogic extends TMJsApiPlugin {
    private static final String ACTION_TRIGGERACTION = "triggerAction";
    
    @Override
    public TMPluginResult execute(String action, JSONArray args, String callBack) {
        TMPluginResult result = null;
        if (action.equals(ACTION_TRIGGERACTION) && args != null && args.length() >= 1) {
            String base64Feature = args.optString(0);
            
            result = new TMPluginResult(TMPluginResult.Status.OK);
        }
        if (result == null) {
            result = new TMPluginResult(TMPluginResult.Status.ERROR);
        }
        return result;
    }
    
    @Override
    public boolean isSecAction(String action) {
        // No action here is flagged as secured.
        return false;
    }

}

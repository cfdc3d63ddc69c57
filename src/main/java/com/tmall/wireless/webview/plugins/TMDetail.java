/*
 * Handles the page's Sku action. execute answers OK when the action is "Sku" with exactly three
 * arguments, read by position as item id, type and area id, and answers ERROR otherwise.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import java.util.HashMap;

import org.json.JSONArray;

public class TMDetail extends TMJsApiPlugin {
    
    private static final String ACTION_SKU = "Sku";
    private static final String PAGENAME_TAO_SKU = "taoSku";
    
    @Override
    public TMPluginResult execute(String action, JSONArray args, String callBack) {
        TMPluginResult result = null;
        // Two or four arguments both fall through to the ERROR result below.
        if (action.equals(ACTION_SKU) && args.length() == 3) {
            String item_id = args.optString(0);
            String type = args.optString(1);
            String areaId = args.optString(2);
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("item_id", item_id);
            parameters.put("type", type);
            parameters.put("areaId", areaId);
            result = new TMPluginResult(TMPluginResult.Status.OK);
        }
        if (result == null) {
            result = new TMPluginResult(TMPluginResult.Status.ERROR);
        }
        return result;
    }

    @Override
    public boolean isSecAction(String action) {
        // No action of this plugin is flagged as secured.
        return false;
    }
}

/*
 * Plugin whose execute replies ERROR to every action, and which marks only screenShot as a sec
 * action.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult.Status;

import org.json.JSONArray;

public class TMPage extends TMJsApiPlugin {

    private static final String ACTION_SCREENSHOT = "screenShot";
    private static final String ACTION_GETSTATISTICDATA = "getStatisticData";
    private static final String ACTION_SETSTATISTICDATA = "setStatisticData";

    private static final String PIC_NAME_HEADER = "tmall";



    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {

        // validAction is never set to true here, so the ERROR branch always runs and cr is never
        // null when returned.
        boolean validAction = false;

        TMPluginResult cr = null;

        if (!validAction) {
            cr = new TMPluginResult(Status.ERROR);
        }
        return cr;
    }

    @Override
    public boolean isSecAction(String action) {
        // equals is called on the constant, so a null action returns false instead of throwing.
        return ACTION_SCREENSHOT.equals(action);
    }
}

/*
 * Plugin that replies ERROR to every action, reports isSynch as true for all actions, and defers
 * to the base class on destroy.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult.Status;

import org.json.JSONArray;

/**
 * 声波插件，目前不支持任何操作
 */
public class TMSonicPlugin extends TMJsApiPlugin {

    private static final String ACTION_SEND = "startSend";
    private static final String ACTION_RECEIVE = "startReceive";
    private static final String ACTION_STOP = "stop";

    private boolean isSonicCalled;

    public TMSonicPlugin() {
        super();
        isSonicCalled = false;
    }

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {

        TMPluginResult result = null;

        // validAction is never set to true, so ERROR is always returned.
        boolean validAction = false;

        if (!validAction) {
            result = new TMPluginResult(Status.ERROR);
        }

        return result;
    }

    @Override
    public void onDestroy() {
        if (isSonicCalled) {
        }
        super.onDestroy();
    }

    @Override
    public boolean isSynch(String action) {
        // Returns true for every action, whatever its name.
        return true;
    }

    @Override
    public boolean isSecAction(String action) {
        return false;
    }
}

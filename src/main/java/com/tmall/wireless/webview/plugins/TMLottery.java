/*
 * Declares a bridge plugin with three action names, shake, draw and saveQrcode, all of which
 * isSecAction flags as secured. execute returns null for every action, so callers receive no
 * TMPluginResult.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONArray;

public class TMLottery extends TMJsApiPlugin {

    private static final String ACTION_SHAKE = "shake";
    private static final String ACTION_DRAW = "draw";
    private static final String ACTION_SAVE_QRCODE = "saveQrcode";

    private static final int QRCODE_START_X = 190;
    private static final int QRCODE_START_Y = 170;
    private static final String PIC_NAME_HEADER = "tmall";

    private int timeVal = 3000;
    private int oldShakeCount = -1;

    private static final int ARG_LOTTERYID = 0;
    private static final int ARG_TIMESTAMP = 1;
    private static final int ARG_UA = 2;
    private static final int ARG_TIME = 3;
    
    @Override
    public TMPluginResult execute(String action, JSONArray args, String callBack) {
        return null;

    }

    @Override
    public boolean isSecAction(String action) {
        // Comparison is exact and case-sensitive; a null action is not secured, because equals on
        // a constant returns false for null.
        return ACTION_SHAKE.equals(action)
                || ACTION_DRAW.equals(action)
                || ACTION_SAVE_QRCODE.equals(action);
    }
    
 
}

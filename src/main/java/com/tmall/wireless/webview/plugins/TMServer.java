/*
 * Parses HybridServer arguments, a name, an optional value and a URL-decoded entry at ARG_UA, but
 * returns the initial ERROR result with an empty message for every input.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult.Status;

import java.net.URLDecoder;

import org.json.JSONArray;

public class TMServer extends TMJsApiPlugin {

    private static final String ACTION_HYBRID_SERVER = "HybridServer";

    private static final int NAME_INDEX = 0;
    private static final int VALUE_INDEX = 1;
    private static final int ARG_UA = 2;

    /**
     * The single-argument URLDecoder.decode used below is deprecated, hence the suppression.
     */
    @Override
    @SuppressWarnings("deprecation")
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {
        TMPluginResult result = new TMPluginResult(Status.ERROR, "");

        if (action.equals(ACTION_HYBRID_SERVER) && args.length() >= 1) {
            String name = args.optString(NAME_INDEX);

            String value = null;
            // value stays null when only the name is supplied.
            if (args.length() >= 2) {
                value = args.optString(VALUE_INDEX);
            }

            // optString returns an empty string rather than null when index 2 is absent, so
            // decoding then runs on "".
            String ua = args.optString(ARG_UA);
            if (ua != null) {
                ua = URLDecoder.decode(ua);
            }

        }

        return result;
    }

    @Override
    public boolean isSecAction(String action) {
        return false;
    }
}

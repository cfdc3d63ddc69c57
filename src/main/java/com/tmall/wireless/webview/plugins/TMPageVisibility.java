/*
 * Tracks page visibility for web pages. Every execute call records its callback id, and onResume
 * and onPause push visible 1 or visible 0 to all recorded ids with the callback kept open.
 * clearWatch notifies every id with visible 0, closes their callbacks and empties the list.
 * Payloads have the form {"code":0,"data":{"visible":n}}.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugin to watch the visibility state of the web page.
 */
public class TMPageVisibility extends TMJsApiPlugin {


    /**
     * Ids are kept in call order and duplicates are kept, so an id registered twice is notified
     * twice per event.
     */
    private List<String> callBackIds = new ArrayList<String>();
    private static final String ACTION_WATCH_VISIBILITYCHANGE = "watchVisibilitychange";
    private static final String ACTION_CLEARWATCH = "clearWatch";

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {
        TMPluginResult cr = null;

        // The id is added before the action is checked, so an unknown action still returns ERROR
        // but its id receives later resume and pause pushes until clearWatch.
        callBackIds.add(callbackId);

        JSONObject result = null;
        JSONObject data = null;
        try {
            if (action.equals(ACTION_WATCH_VISIBILITYCHANGE)) {
                result = new JSONObject();
                result.put("code", 0);

                data = new JSONObject();
                data.put("visible", 1);
                result.put("data", data);
                cr = new TMPluginResult(Status.OK, result.toString());
                // Kept open so the same callback can later receive the pushes from onResume and
                // onPause.
                cr.setKeepCallback(true);

            } else if (action.equals(ACTION_CLEARWATCH)) {
                result = new JSONObject();
                result.put("code", 0);

                data = new JSONObject();
                data.put("visible", 0);
                result.put("data", data);
                cr = new TMPluginResult(Status.OK, result.toString());
                // The reply closes this callback, and cancelWatch then also sends visible 0 to
                // every stored id, including the id just added.
                cr.setKeepCallback(false);

                cancelWatch();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return cr;
        }

        if (cr == null) {
            cr = new TMPluginResult(Status.ERROR);
        }

        return cr;
    }

    @Override
    public void onResume() {
        super.onResume();

        Status status = Status.OK;
        for (String callbackId : callBackIds) {
            JSONObject result = new JSONObject();
            JSONObject data = new JSONObject();
            try {
                // code is first -1 and is overwritten with 0 once data is set, so a successful
                // pass sends code 0.
                result.put("code", -1);
                data.put("visible", 1);
                result.put("data", data);

                status = Status.OK;
                result.put("code", 0);

                TMPluginResult cr = new TMPluginResult(status, result.toString());
                cr.setKeepCallback(true);
                notifySendJsCallback(cr.getStatus(), cr.getJSONString(), callbackId);

            } catch (JSONException e) {
                // On a JSON error, the partly built result is sent with ERROR status and the
                // callback is kept open.
                status = Status.ERROR;
                TMPluginResult cr = new TMPluginResult(status, result.toString());
                cr.setKeepCallback(true);
                notifySendJsCallback(cr.getStatus(), cr.getJSONString(), callbackId);
            }


        }
    }

    /**
     * Builds the visible 0 result with OK status; each caller then sets keepCallback for its own
     * case.
     */
    private TMPluginResult pageInvisable() {
        Status status = Status.OK;
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("visible", 0);
            result.put("data", data);

            status = Status.OK;
            result.put("code", 0);

            TMPluginResult cr = new TMPluginResult(status, result.toString());
            cr.setKeepCallback(true);

            return cr;

        } catch (JSONException e) {
            status = Status.ERROR;
            TMPluginResult cr = new TMPluginResult(status, result.toString());
            cr.setKeepCallback(true);

            return cr;
        }
    }

    private void cancelWatch() {
        for (String callbackId : callBackIds) {
            TMPluginResult cr = pageInvisable();
            cr.setKeepCallback(false);
            notifySendJsCallback(cr.getStatus(), cr.getJSONString(), callbackId);
        }

        // Cleared after notifying, so later pause and resume events reach no one until a new watch
        // is registered.
        callBackIds.clear();
    }

    private void pageInvisableSendJavaScript() {
        for (String callbackId : callBackIds) {
            TMPluginResult cr = pageInvisable();
            cr.setKeepCallback(true);
            notifySendJsCallback(cr.getStatus(), cr.getJSONString(), callbackId);
        }
    }

    /**
     * Called when the page is paused; tells every watcher that the page is invisible.
     */
    @Override
    public void onPause() {
        super.onPause();
        pageInvisableSendJavaScript();
    }

    @Override
    public boolean isSecAction(String action) {
        return false;
    }

}

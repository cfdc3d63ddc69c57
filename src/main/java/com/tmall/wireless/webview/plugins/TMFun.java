/*
 * Links a page's sendPost request to post creation and reports progress back through one saved
 * callback id. execute stores the callback and answers NO_RESULT with keepCallback set, so the
 * page's callback stays open. Later, onActivityResult and the send-post receiver call
 * notifyJSCallback, which maps an internal state to a bridge status and a {"ret":"<state>"}
 * payload. The receiver clears the callback id after reporting, and notifications after that are
 * dropped.
 */
package com.tmall.wireless.webview.plugins;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult.Status;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMFun extends TMJsApiPlugin {
    /**
     * Request code whose results onActivityResult reports.
     */
    private static final int REQUEST_CREATE_POST = 100;
    /**
     * States sent to the page as "ret": 0 send failed, 1 sent, -1 creation cancelled, -2 creation
     * finished; only 0 maps to ERROR.
     */
    private static final int STATE_SEND_POST_ERROR = 0;
    private static final int STATE_SEND_POST_SUCCESS = 1;
    private static final int STATE_CREATE_POST_CANCEL = -1;
    private static final int STATE_CREATE_POST_SUCCESS = -2;

    private static final String ACTION_SEND_POST = "sendPost";

    private SendPostReceiver mSendPostReceiver;
    private String mCallbackID;

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callBack) {
        TMPluginResult result = new TMPluginResult(TMPluginResult.Status.ERROR, "");

        if (ACTION_SEND_POST.equals(action)) {
            // Overwritten on every sendPost, so only the latest request receives notifications.
            mCallbackID = callBack;

            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                HashMap<String, String> params = new HashMap<String, String>();
                // withLabels is taken from the first argument object as JSON text, and callerName
                // from the same object.
                String withLabels = args.optJSONObject(0).optJSONArray("withLabels").toString();
                String callerName = args.optJSONObject(0).optString("callerName");
                params.put("withLabels", withLabels);
                params.put("callerName", callerName);
                
                
            }
            // keepCallback lets the same callback id receive several notifications, for example a
            // creation result followed by a send result.
            result = new TMPluginResult(TMPluginResult.Status.NO_RESULT);
            result.setKeepCallback(true);
        }

        return result;
    }

    @Override
    public boolean isSecAction(String action) {
        return false;
    }

    @Override
    public boolean isSynch(String action) {
        // sendPost is reported as synchronous; every other action defers to the base class.
        return ACTION_SEND_POST.equals(action) ? true : super.isSynch(action);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CREATE_POST) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK and RESULT_CANCELED notify the page; any other result code sends
                // nothing.
                notifyJSCallback(STATE_CREATE_POST_SUCCESS);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                notifyJSCallback(STATE_CREATE_POST_CANCEL);
            }
        }
    }

    private void notifyJSCallback(int status) {
        // An empty id means the receiver already reported the outcome, so nothing is sent.
        if (!mCallbackID.isEmpty()) {
            JSONObject data = new JSONObject();
            Status result = null;

            switch (status) {
            case STATE_SEND_POST_SUCCESS:
                result = Status.OK;
                break;
            case STATE_SEND_POST_ERROR:
                result = Status.ERROR;
                break;
            case STATE_CREATE_POST_CANCEL:
                result = Status.OK;
                break;
            case STATE_CREATE_POST_SUCCESS:
                result = Status.OK;
                break;
            default:
                result = Status.ERROR;
                break;
            }

            try {
                // Example: a cancelled creation sends status OK with {"ret":"-1"}, so the page
                // must read ret to tell cancel from success.
                data.put("ret", String.valueOf(status));
            } catch (Exception e) {
                result = Status.ERROR;
            }

            TMPluginResult jsResult = new TMPluginResult(result, data);
            // Status and JSON text are read back out of the TMPluginResult for the send call, with
            // the saved callback id.
            notifySendJsCallback(jsResult.getStatus(), jsResult.getJSONString(), mCallbackID);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered only when a receiver exists, before the base teardown runs.
        if (null != mSendPostReceiver) {
            ctx.unregisterReceiver(mSendPostReceiver);
        }

        super.onDestroy();
    }

    private class SendPostReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "ACTION_SEND_POST_FAIL" action counts as failure; any other action is taken
            // as success.
            if (intent.getAction().equals("ACTION_SEND_POST_FAIL")) {
                notifyJSCallback(STATE_SEND_POST_ERROR);
            } else {
                notifyJSCallback(STATE_SEND_POST_SUCCESS);
            }

            // Clearing the id after sending makes notifyJSCallback ignore later events for this
            // request.
            mCallbackID = "";
        }
    }
}

/*
 * Handles the two broadcasts this app receives from a push bridge: a registration token and a
 * pushed message. onReceive dispatches on the intent action. A token goes to onToken, which
 * reports success or failure to monitoring and stores the token per app key. A message is parsed
 * as JSON, and only a notification-type payload is passed to onPushNotificationMessage, which
 * converts it to a NoticeVO and shows it through PushNotificationManager.
 */
package com.alibaba.tcms.hwpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.tcms.XPushManager;
import com.alibaba.tcms.notice.NoticeVO;
import com.alibaba.tcms.notice.PushNotificationManager;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.tcms.utils.XPushMsgManager;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.alibaba.wxlib.util.IMPrefsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class HWBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "HWBroadcastReceiver";

    public HWBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if ("com.alibaba.hwpush.action_token".equals(intent.getAction())) {
                Bundle bundle = intent.getBundleExtra("push_bundle");
                String token = intent.getStringExtra("push_token");
                onToken(context, token, bundle);
            } else if ("com.alibaba.hwpush.action_msg".equals(intent.getAction())) {
                String msg = intent.getStringExtra("push_msg");
                try {
                    // A malformed JSON string throws JSONException, which is caught below, so the
                    // message is dropped after only a stack trace.
                    JSONObject msgObject = new JSONObject(msg);
                    if (msgObject.has("data")) {
                        JSONObject dataObject = msgObject.getJSONObject("data");
                        // Only type 1 is shown. For example, {"data":{"type":1,"data2":{...}}}
                        // passes the inner data2 object on, while any other type or a missing
                        // data2 is ignored without a log.
                        if (dataObject.has("type") && dataObject.getInt("type") == 1) {
                            if (dataObject.has("data2")) {
                                JSONObject data2Object = dataObject.getJSONObject("data2");
                                onPushNotificationMessage(context, data2Object);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    private void onToken(Context context, String token, Bundle bundle) {
        SharedPreferences sp = IMPrefsTools.getPreferences(context, "push_sp");
        SharedPreferences.Editor editor = sp.edit();
        // The key includes XPushManager.appKey, so each app key keeps its own token; a missing
        // entry reads as the empty string.
        String tokenSp = sp.getString("push_token_key_" + XPushManager.appKey, "");
        // An empty or null token is reported as a registration failure with code -1, but the
        // stored-token comparison below still runs.
        if (!TextUtils.isEmpty(token)) {
            AppMonitorWrapper.alarmCommitSuccess("HW_PUSH",
                    "HW_PUSH_REG");
        } else {
            AppMonitorWrapper.alarmCommitFail("HW_PUSH",
                    "HW_PUSH_REG", "-1", "华为Push Token注册失败");
        }
        // The token is written only when it differs from the stored one; commit() writes
        // synchronously on the receiver thread.
        if (!tokenSp.equals(token)) {
            //保存token
            editor.putString("push_token_key_" + XPushManager.appKey, token);
            editor.commit();
        }
    }

    private void onPushPassThroughMessage(Context context, String message) {
        //TODO 透传消息暂时不用处理
    }

    private void onPushNotificationMessage(Context context, JSONObject messageObject) {
        // A null result means the payload could not be mapped to a notice, and it is only logged
        // as a warning.
        NoticeVO message = XPushMsgManager.convertJSON2Notice(messageObject);
        if (message != null) {
            PushNotificationManager.getInstance(context).showNotification(message);
        } else {
            PushLog.w(TAG, "onPushNotificationMessage meet with a wrong format message!");
        }
    }
}

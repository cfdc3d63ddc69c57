/*
 * Receives pushed messages for this ACCS service and passes their text to the log command parser.
 * The bind, unbind, send and response callbacks only write a log line with the error code or
 * payload.
 */
package com.taobao.alijk.service;

import android.util.Log;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.tao.log.TLogCommandPareser;

import java.io.UnsupportedEncodingException;

public class DebugLogAccsService extends TaoBaseService {
    private final  static String TAG = "DebugLogAccsService";
    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] msg, ExtraInfo info) {
        Log.i(TAG, "Service "+serviceId+"onData");
        String result = null;
        if (msg != null) {
            try {
                // Decodes the payload as UTF-8. If the charset is rejected, result stays null and
                // that null is still handed to the parser below.
                result = new String(msg, "utf-8");
                Log.i(TAG, "service onData, result = " + result);
            } catch (UnsupportedEncodingException e) {
            }
            // Runs on every non-null payload, passing the application context along with the
            // sender's user id and this service id.
            TLogCommandPareser.parseCommond(getApplicationContext(), result, userId,serviceId);
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo info) {
        Log.i(TAG, "service onBind() " + errorCode);

    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo info) {
        Log.i(TAG, "service onUnbind() " + errorCode);

    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info) {
        Log.i(TAG, "service onSendData() " + errorCode);

    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response,ExtraInfo info) {
        // Unlike onData, this decodes the response with the platform default charset.
        Log.i(TAG, "service onResponse"+new String(response));
    }
}

/*
 * Stand-in for the payment cashier runtime's hardware (fingerprint) pay: no hardware, so each
 * request is answered at once by the local broadcast "fingerprint_authenticate_result" with result
 * 101 (not available).
 */
package com.alipay.android.app.hardwarepay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;

public class HardwarePayUtil {
    private static final HardwarePayUtil sInstance = new HardwarePayUtil();

    public static HardwarePayUtil getInstance() {
        return sInstance;
    }

    public String createRequestJson(int type, int operation, int mode, String data) {
        return "{\"type\":" + type + ",\"operation\":" + operation + ",\"mode\":" + mode + ",\"data\":" + org.json.JSONObject.quote(data) + "}";
    }

    public void execute(Context context, int type, String request) {
        Intent intent = new Intent("fingerprint_authenticate_result");
        intent.putExtra("result", 101);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void execute(Context context, int type, com.alipay.android.app.json.JSONObject request) {
        execute(context, type, request.toString());
    }

    public void execute(Context context, int type, String request, FlybirdIFormShower shower) {
        execute(context, type, request);
    }

    public void cancel() {
    }
}

/* Stand-in for the payment cashier runtime's share-pay sheets: no sharing channel exists here, so the cashier is left. */
package com.alipay.android.app.flybird.ui.window.widget;

import android.app.Activity;

import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.json.JSONObject;

import java.util.Map;

public class SharePayDialog {
    public static void process(Activity activity, Map<String, String> params, FlybirdWindowManager wm, int bizId) {
        wm.exit(null);
    }

    public static void processEx(Activity activity, JSONObject params, FlybirdWindowManager wm, int bizId) {
        wm.exit(null);
    }

    public static void processSel(Activity activity, JSONObject params, FlybirdWindowManager wm, int bizId) {
        wm.exit(null);
    }
}

/* Stand-in for the payment cashier runtime's response logger. */
package com.alipay.android.app.util;

import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.trans.ResData;

public class NetParamLogUtil {
    public static void httpResLogPrint(JSONObject response, ResData resData) {
        LogUtils.record(4, "net", "response", String.valueOf(response));
    }
}

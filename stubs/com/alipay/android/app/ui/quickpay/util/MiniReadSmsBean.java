/* Stand-in for the payment cashier runtime's SMS code request: the template's rule and the time it was asked. */
package com.alipay.android.app.ui.quickpay.util;

import com.alipay.android.app.json.JSONObject;

public class MiniReadSmsBean {
    final JSONObject mRule;
    final long mRequestTime;

    public MiniReadSmsBean(JSONObject rule, String sender, long requestTime) {
        mRule = rule;
        mRequestTime = requestTime;
    }
}

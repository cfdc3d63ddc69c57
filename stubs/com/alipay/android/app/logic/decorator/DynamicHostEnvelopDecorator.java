/* Stand-in for the payment cashier runtime's envelope layer of a dynamic-host response. */
package com.alipay.android.app.logic.decorator;

import com.alipay.android.app.json.JSONObject;

public class DynamicHostEnvelopDecorator extends BaseDecorator {
    public DynamicHostEnvelopDecorator() {
        super(null);
    }

    @Override
    public Object undo(Object data) throws Exception {
        JSONObject json = (JSONObject) data;
        if (mConfig != null) {
            if (json.has("session")) {
                mConfig.setSessionId(json.optString("session"));
            }
            mConfig.setmUac(json.optInt("uac"));
            if (json.has("trade_no")) {
                mConfig.setmTradeNo(json.optString("trade_no"));
            }
        }
        return next(json);
    }
}

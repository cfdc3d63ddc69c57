/* Stand-in for the payment cashier runtime's envelope layer of a byte response: the body is the envelope JSON. */
package com.alipay.android.app.logic.decorator;

import com.alipay.android.app.json.JSONObject;

public class BytesEnvelopDecorator extends BaseDecorator {
    public BytesEnvelopDecorator(BaseDecorator next) {
        super(next);
    }

    @Override
    public Object undo(Object data) throws Exception {
        JSONObject json = new JSONObject(new String((byte[]) data, "UTF-8"));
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

/* Stand-in for the payment cashier runtime's body layer: the data text of the envelope (sent in clear here). */
package com.alipay.android.app.logic.decorator;

import com.alipay.android.app.json.JSONObject;

public class BytesEncryptDecorator extends BaseDecorator {
    public BytesEncryptDecorator() {
        super(null);
    }

    @Override
    public Object undo(Object data) throws Exception {
        return ((JSONObject) data).optString("data");
    }
}

/* Stand-in for the payment cashier runtime's key layer: a new server key ("pkey") is stored and the request must be retried. */
package com.alipay.android.app.logic.decorator;

import com.alipay.android.app.exception.PublicKeyException;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.sys.GlobalContext;

public class PublicKeyDecorator extends BaseDecorator {
    public PublicKeyDecorator(BaseDecorator next) {
        super(next);
    }

    @Override
    public Object undo(Object data) throws Exception {
        JSONObject json = (JSONObject) data;
        if (json.has("pkey")) {
            GlobalContext.getInstance().getConfig().setRsaPublicKey(json.optString("pkey"));
            throw new PublicKeyException("server key changed");
        }
        return next(json);
    }
}

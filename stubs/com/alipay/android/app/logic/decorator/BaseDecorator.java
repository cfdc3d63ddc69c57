/*
 * Stand-in for the payment cashier runtime's response decorators: each layer unwraps its part of
 * the gateway envelope {"session","uac","trade_no","pkey","data"} and hands the rest to the layer
 * inside it; the innermost answers the data text.
 */
package com.alipay.android.app.logic.decorator;

import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.trans.config.RequestConfig;

public abstract class BaseDecorator {
    protected final BaseDecorator mNext;
    protected RequestConfig mConfig;

    protected BaseDecorator(BaseDecorator next) {
        mNext = next;
    }

    public void setRequestConfig(RequestConfig config) {
        mConfig = config;
        if (mNext != null) {
            mNext.setRequestConfig(config);
        }
    }

    public abstract Object undo(Object data) throws Exception;

    protected Object next(JSONObject json) throws Exception {
        return mNext != null ? mNext.undo(json) : json.optString("data");
    }
}

/* Stand-in for the payment cashier runtime's message: biz id, type (11 logic, 12 request, 15 runnable, 16 UI), what, payload. */
package com.alipay.android.app.base.message;

public class MspMessage {
    public int mBizId;
    public int mType;
    public int mWhat;
    public Object mObj;

    public MspMessage() {
    }

    public MspMessage(int bizId, int type, int what, Object obj) {
        mBizId = bizId;
        mType = type;
        mWhat = what;
        mObj = obj;
    }

    @Override
    public String toString() {
        return "MspMessage{" + mBizId + "," + mType + "," + mWhat + "}";
    }
}

/* Stand-in for the payment cashier runtime's result of a trade; a trade is paid only on end code 9000. */
package com.alipay.android.app.base.model;

import com.alipay.android.app.json.JSONObject;

public class PayResult {
    private String mEndCode = "6001";
    private String mMemo = "";
    private String mResult = "";
    private JSONObject mExtendInfo;

    public void setEndCode(String endCode) {
        mEndCode = endCode;
    }

    public String getEndCode() {
        return mEndCode;
    }

    public void setmMemo(String memo) {
        mMemo = memo;
    }

    public String getMemo() {
        return mMemo;
    }

    public void setResult(String result) {
        mResult = result;
    }

    public String getResult() {
        return mResult;
    }

    public void addExtendInfo(JSONObject extendInfo) {
        mExtendInfo = extendInfo;
    }

    public boolean isSuccess() {
        return "9000".equals(mEndCode);
    }
}

/* Stand-in for the payment cashier runtime's holder of the last network state and submit action. */
package com.alipay.android.app.ui.quickpay.util;

import com.alipay.android.app.json.JSONObject;

public class ResultCodeInstance {
    private static final ResultCodeInstance sInstance = new ResultCodeInstance();
    private boolean mNetError;
    private String mNetErrorCode = "";
    private JSONObject mLastSubmitAction;

    public static ResultCodeInstance getInstance() {
        return sInstance;
    }

    public void setNetError(boolean netError) {
        mNetError = netError;
    }

    public void setNetErrorCode(String code) {
        mNetErrorCode = code;
    }

    public String getErrorCode() {
        return mNetErrorCode;
    }

    public void setLastSubmitAction(JSONObject action) {
        mLastSubmitAction = action;
    }

    public JSONObject getLastSubmitAction() {
        return mLastSubmitAction;
    }

    /** No synchronous pay result view is kept here. */
    public boolean hasSyncPayResult(int bizId) {
        return false;
    }

    public boolean isShowSyncPayResult(int bizId) {
        return false;
    }

    public void showSyncPayResultView(int bizId, boolean show) {
    }
}

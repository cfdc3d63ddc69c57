/* Stand-in for the payment cashier runtime's trade: one payment session under a biz id. */
package com.alipay.android.app.base.trade;

import com.alipay.android.app.base.model.PayResult;
import com.alipay.android.app.base.pay.IActivityAdapter;
import com.alipay.android.app.flybird.ui.window.FlyBirdWindowActivityAdapter;
import com.alipay.android.app.flybird.ui.window.FlybirdLocalViewActivityAdapter;

import java.util.HashMap;
import java.util.Map;

public class Trade {
    private final int mBizId;
    private final String mExternalInfo;
    private final Map<String, String> mExtendParams = new HashMap<String, String>();
    private final PayResult mPayResult = new PayResult();
    private boolean mSchemePay;
    private boolean mFingerPay;
    private IActivityAdapter mAdapter;
    private IActivityAdapter mLocalViewAdapter;

    public Trade(int bizId, String externalInfo) {
        mBizId = bizId;
        mExternalInfo = externalInfo;
    }

    public int getBizId() {
        return mBizId;
    }

    public String getExternalInfo() {
        return mExternalInfo;
    }

    public Map<String, String> getExtendParams() {
        return mExtendParams;
    }

    public String getExtendParams(String key) {
        return mExtendParams.get(key);
    }

    /** A trade renders a local form when the caller handed its form data in. */
    public boolean isRenderLocal() {
        return mExtendParams.containsKey("render_data");
    }

    public boolean isNoLoading() {
        return "true".equals(mExtendParams.get("no_loading"));
    }

    public boolean isSchemePay() {
        return mSchemePay;
    }

    public void setIsFingerPay(boolean fingerPay) {
        mFingerPay = fingerPay;
    }

    public PayResult getPayResult() {
        return mPayResult;
    }

    public synchronized IActivityAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new FlyBirdWindowActivityAdapter(mBizId);
        }
        return mAdapter;
    }

    public synchronized IActivityAdapter getLocalViewAdapter() {
        if (mLocalViewAdapter == null) {
            mLocalViewAdapter = new FlybirdLocalViewActivityAdapter();
        }
        return mLocalViewAdapter;
    }
}

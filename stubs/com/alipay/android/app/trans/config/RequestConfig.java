/* Stand-in for the payment cashier runtime's request settings: the map protocol (v2), session, uac, trade number. */
package com.alipay.android.app.trans.config;

import java.util.Map;

public class RequestConfig {
    private final String mData;
    private final String mService;
    private final int mBizId;
    private final boolean mFirstLoad;
    private String mSessionId;
    private int mUac;
    private String mTradeNo;
    private boolean mHasTryLogin;
    private boolean mSupportGzip;
    private Boolean mResponseGzip;
    private Map<String, String> mExtendParams;

    public RequestConfig(String data, String service, int bizId, boolean firstLoad) {
        mData = data;
        mService = service;
        mBizId = bizId;
        mFirstLoad = firstLoad;
    }

    public boolean isPbv2() {
        return true;
    }

    public boolean isPbv3() {
        return false;
    }

    public boolean isPbv2ForSdk() {
        return false;
    }

    public boolean isPbV1() {
        return false;
    }

    public boolean isBytes() {
        return false;
    }

    public boolean isDynamicHost() {
        return false;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public int getmUac() {
        return mUac;
    }

    public void setmUac(int uac) {
        mUac = uac;
    }

    public String getmTradeNo() {
        return mTradeNo;
    }

    public void setmTradeNo(String tradeNo) {
        mTradeNo = tradeNo;
    }

    public void setHasTryLogin(boolean tried) {
        mHasTryLogin = tried;
    }

    public void isSupportGzip(boolean gzip) {
        mSupportGzip = gzip;
    }

    public boolean isSupportGzip() {
        return mSupportGzip;
    }

    public void setmResponseHeaderGzipFlag(Boolean gzip) {
        mResponseGzip = gzip;
    }

    public void setExtendParamsMap(Map<String, String> params) {
        mExtendParams = params;
    }
}

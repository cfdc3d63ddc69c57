/* Stand-in for the payment cashier runtime's per-trade request state. */
package com.alipay.android.app.logic;

import com.alipay.android.app.trans.config.RequestConfig;

public class TradeLogicData {
    private RequestConfig mRequestConfig;
    private int mRetryTimes;
    private String mSessionId;
    private int mUac;
    private String mTradeNo;
    private boolean mHasTryLogin;
    private boolean mSupportGzip;
    private boolean mVichannelMode;
    private boolean mFirstRequest;
    private String mLdcHeaders;
    private String mUserName;
    private String mUserLogoUrl;

    public RequestConfig getRequestConfig() {
        return mRequestConfig;
    }

    public void setRequestConfig(RequestConfig config) {
        mRequestConfig = config;
    }

    public int getRetryTimes() {
        return mRetryTimes;
    }

    public void updateRetryTimes() {
        mRetryTimes++;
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

    public boolean hasTryLogin() {
        return mHasTryLogin;
    }

    public void setHasTryLogin(boolean tried) {
        mHasTryLogin = tried;
    }

    public boolean isIsSupportGzip() {
        return mSupportGzip;
    }

    public void setIsSupportGzip(boolean gzip) {
        mSupportGzip = gzip;
    }

    public boolean ismIsVichannelMode() {
        return mVichannelMode;
    }

    public void setmIsVichannelMode(boolean mode) {
        mVichannelMode = mode;
    }

    public void setFirstRequest(boolean first) {
        mFirstRequest = first;
    }

    public String getLdcHeaders() {
        return mLdcHeaders;
    }

    public void setLdcHeaders(String headers) {
        mLdcHeaders = headers;
    }

    public void setUserName(String name) {
        mUserName = name;
    }

    public void setUserLogoUrl(String url) {
        mUserLogoUrl = url;
    }
}

package com.taobao.mobile.dipei.component;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the payment component's parameter holder: the values of one payment (page url,
 * trade numbers, session id, business type, operation code, web pay url, sign string, security-pay
 * flag), the activity that pays and the handler that gets the result messages.
 */
public class AlipayParam {
    private final Activity context;
    private final Handler handler;
    private String url;
    private String alipayTradeNo;
    private String sid;
    private String biz_type;
    private String code;
    private String alipayUrl;
    private String signStr;
    private String securityPay;

    public AlipayParam(Activity context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public Activity getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlipayTradeNo() {
        return alipayTradeNo;
    }

    public void setAlipayTradeNo(String alipayTradeNo) {
        this.alipayTradeNo = alipayTradeNo;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public String getSecurityPay() {
        return securityPay;
    }

    public void setSecurityPay(String securityPay) {
        this.securityPay = securityPay;
    }
}

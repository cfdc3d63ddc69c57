/*
 * Request parameters for building a payment string: the Alipay order id plus the client app name
 * and version, each public field filled through its own setter.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 生成支付串(mtop.health.pay.buildPayURL / build.transfer.payurl)的请求参数
 */
public class CreatePayStrApiData extends DianApiInData {
    public String alipayOrderId;
    public String appName;
    public String appVersion;

    public void setAlipayOrderId(String alipayOrderId) {
        this.alipayOrderId = alipayOrderId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}

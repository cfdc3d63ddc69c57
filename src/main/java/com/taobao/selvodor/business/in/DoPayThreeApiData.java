/*
 * Holds the order ids, pay type code and client version as public strings; the setters store them
 * unchanged, so a list of several orders must already be joined with commas by the caller.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * mtop.order.dopay 4.0 的请求参数：订单号（多个以逗号分隔）、支付类型code、客户端版本
 */
public class DoPayThreeApiData extends DianApiInData {
    public String orderId;
    public String code;
    public String appVersion;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}

/*
 * Carries the order id and an integer pay type; both fields are public and the setters only assign
 * them.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * mtop.order.doPay 1.0 的请求参数
 */
public class DoPayInData extends DianApiInData {
    public String orderId;
    public int payType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}

/*
 * Request input that names an order and adds a pay flag to the base API fields.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class OrderAssociateInData extends DianApiInData {
    public String orderId;
    public boolean pay;
}

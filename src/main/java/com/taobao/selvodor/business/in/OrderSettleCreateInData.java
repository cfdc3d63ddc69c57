/*
 * Wraps an OrderSettleCreateInfo as the query field of a settle-create request.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class OrderSettleCreateInData extends DianApiInData {
    public OrderSettleCreateInfo query;
}

/*
 * Refund request input: order id, refund fee as a long, reason id, comment text, and vouchers as a
 * single string.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class OrderRefundRequestInData extends DianApiInData{
    public String orderId;
    public long refundFee;
    public String reasonId;
    public String comment;
    public String vouchers;
}

/*
 * Holds one refund detail: a type string and a long amount.
 */
package com.taobao.selvodor.business.out;

public class BriberyRefundDetailInfo {

    /** 红包类型 */
    public String type;
    /** 退款金额 */
    public long amount;
	
}

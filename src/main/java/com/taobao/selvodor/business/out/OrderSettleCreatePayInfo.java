/*
 * Payment parameters returned when an order is created, all carried as strings, including the
 * total fee.
 */
package com.taobao.selvodor.business.out;

public class OrderSettleCreatePayInfo {
	public String totalFee;
	public String bizOrderId;
	public String returnUrl;
	public String signStr;
}

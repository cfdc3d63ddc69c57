/*
 * Response body for order creation, holding the payment details, an optional refresh tip, the shop
 * check result and any invalid items.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.model.InvalidProductInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderSettleCreateOutData implements IMTOPDataObject{
	public OrderSettleCreatePayInfo payInfo;
	public String refreshTips;
    public OrderConfirmCheckResult shopCheckResult;
	public List<InvalidProductInfo> invalidItems;
}

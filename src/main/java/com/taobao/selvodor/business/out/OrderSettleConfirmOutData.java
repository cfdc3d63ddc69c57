/*
 * Response body for the settlement confirm step, implementing IMTOPDataObject. It carries
 * order-wide amounts as longs, the buyer, the shop check result, the user's assets, invalid items,
 * a warning, invoice details and a per-shop breakdown.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.b2b.model.BuyerData;
import com.taobao.selvodor.business.out.itembean.OrderSettleBriberyMoneyItemBean;
import com.taobao.selvodor.model.InvalidProductInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderSettleConfirmOutData implements IMTOPDataObject{
	//	总金额
	public long totalPrice;
	//	优惠金额
	public long discountFee;
	//	应付金额
	public long realPrice;
	
	public BuyerData buyer;
	public OrderConfirmCheckResult shopCheckResult;
	public OrderSettleBriberyMoneyItemBean userAssets;
	public List<InvalidProductInfo> invalidItems;
	public String warning;
	public SettleInvoiceInfo invoiceInfo;
	/**
	 * Holds one entry per shop, and each entry carries its own totals and product rows.
	 */
	public List<OrderSettleConfirmShopResult> shopList;
}

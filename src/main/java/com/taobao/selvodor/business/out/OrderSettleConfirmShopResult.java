/*
 * Per-shop section of the settlement confirm response, holding the shop, its full-reduce discount,
 * promotion ids, totals, product rows and a footer bean.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.itembean.OrderSettleDiscountItemBean;
import com.taobao.selvodor.business.out.itembean.OrderSettleProductItemBean;
import com.taobao.selvodor.business.out.itembean.OrderSettleShopFooterItemBean;

import java.util.List;

public class OrderSettleConfirmShopResult {
	public List<String> promotionIds;
	public OrderConfirmShopInfo shopInfo;
	public OrderSettleDiscountItemBean fullReduce;
	/**
	 * These are shop-level totals, separate from the order-wide amounts in the confirm response.
	 */
	public long totalPrice;
	public long realPrice;
	public List<OrderSettleProductItemBean> items;
	
	public OrderSettleShopFooterItemBean footerItemBean;
}

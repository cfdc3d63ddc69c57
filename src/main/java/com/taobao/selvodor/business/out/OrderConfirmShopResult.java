/*
 * Pairs one shop's info with its product list and its long total and real prices.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class OrderConfirmShopResult {

    /** 商品总价 */
    public long totalPrice;
    /** 实际价格 */
    public long realPrice;
    /** 店铺信息 */
    public OrderConfirmShopInfo shopInfo;
    /** 购买的商品列表 */
    public List<OrderProductInfo> items;
	
}

/*
 * Settle-create payload holding the buyer, the user assets and the per-shop item lists. refundType
 * starts at 1 and t starts at 0.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.business.out.BuyerDataInData;

import java.util.List;

public class OrderSettleCreateInfo {
    public BuyerDataInData buyer;
    public OrderSettleUserAssets userAssets;
    public int refundType = 1;
    public List<OrderSettleCreateShopInfo> shopList;
    public long t;
}

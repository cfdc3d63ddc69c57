/*
 * One shop's part of a settle request: its items, a remark and shop-level promotion ids.
 */
package com.taobao.selvodor.business.in;

import java.util.List;

public class OrderSettleCreateShopInfo {
    public long shopId;
    public List<OrderSettleCreateItemInfo> items;
    public String remark;
    public List<String> promotionIds;
}

/*
 * One item line in a shop's settle list: item and sku ids, quantity, a sale flag and promotion
 * ids.
 */
package com.taobao.selvodor.business.in;

import java.util.List;

public class OrderSettleCreateItemInfo {
    public long itemId;
    public long skuId;
    public int buyAmount;
    public boolean hasSale;
    public List<String> promotionIds;
}

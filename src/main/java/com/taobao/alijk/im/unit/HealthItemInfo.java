package com.taobao.alijk.im.unit;

/**
 * 从商品链接中解析出的商品id和店铺id。
 */
public class HealthItemInfo {
    private String itemId;
    private String shopId;

    public HealthItemInfo(String itemId, String shopId) {
        this.itemId = itemId;
        this.shopId = shopId;
    }
}

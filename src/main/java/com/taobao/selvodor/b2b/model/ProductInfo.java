/*
 * One item line in an order check response, grouped under a shop in ShopProductData. Prices and
 * totals are strings, while amounts, stock and limits are ints.
 */
package com.taobao.selvodor.b2b.model;

public class ProductInfo {

    /**
     * Copied into OrderInData by its ProductInfo constructor, where this int widens to long.
     */
    public int buyAmount;

    public String discountFee;

    public String itemId;
    public String itemName;
    public String itemUnit;
    public int stockAmount;
    public int couldBuyNum;

    public String skuId;
    public String skuName;

    public int limitBuyNum;

    public int buyStep;
    public String price;
    public String oriPrice;
    public String onSale;

    public String picUrl;

    public String statusDes;
    public int status;

    public ShopInfo shopInfo;

    public String storeId;

    public String storeName;
    public String totalPriceLow;

    public String totalPriceHigh;

    public boolean selected;
}

/*
 * Per-shop result of an order check: the shop, its total price and amount, a success flag and the
 * failure text.
 */
package com.taobao.selvodor.b2b.model;

public class ShopCheckFailedInfo {

    public String shopId;

    public String shopName;

    public String totalPrice;

    public int buyAmount;

    public boolean success;

    public String shopFailInfo;

}

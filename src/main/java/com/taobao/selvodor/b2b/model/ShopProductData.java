/*
 * One shop's group of items in an order response, with the real and total prices as strings.
 */
package com.taobao.selvodor.b2b.model;

import java.util.List;

public class ShopProductData {

    public ShopInfo shopInfo;

    public List<ProductInfo> items;

    public String realPrice;

    public String totalPrice;
}

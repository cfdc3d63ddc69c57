/*
 * Plain holder for the list of shops in a cart query; ShopCartInData carries it as its query
 * field.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.b2b.business.in.ShopInData;

import java.util.List;

public class CartQueryData {
    public List<ShopInData> shopList;
}

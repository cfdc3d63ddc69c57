/*
 * Declares the cart operations a caller can use: read the item list and its size, add, delete or
 * clear items, change one item's amount, and switch selection on or off per item, per store or for
 * all.
 */
package com.taobao.selvodor.common;

import com.taobao.selvodor.b2b.business.in.OrderInData;

import java.util.List;

public interface IShopCart {
    List<OrderInData> getShopCartContent();

    void addOneProduct(OrderInData orderInData);

    void deleteOneProduct(String itemKey);

    void updateOneProductCount(OrderInData orderInData);

    void addProducts(List<OrderInData> list);

    void deleteProducts(List<String> list);

    int getShopCartCount();

    void clearShopCart();

    void updateSelectStore(String storeId, boolean select);

    void updateSelectProduct(boolean select);

    void updateSelectProduct(String itemKey, boolean select);
}

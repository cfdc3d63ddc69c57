/*
 * Holds a shop's title row in an order list: shop and order ids, name, status text and type.
 * showDivider starts true while hasSale starts false, and OrderShopTitleProvider draws the row.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderShopTitleProvider;

public class OrderShopTitleItemBean implements IItemBean {
    public String shopName;
    public String shopId;
    public String orderId;
    public String statusDesc;
    public String type;
    public boolean showDivider = true;
    public boolean hasSale;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderShopTitleProvider.class;
    }
}

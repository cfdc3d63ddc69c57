/*
 * Describes one discount line in the order details: amount, icon, quantity, title and type. It
 * names OrderDetailDiscountPriceInfoProvider as the view provider that draws it in the list.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderDetailDiscountPriceInfoProvider;

public class OrderDetailDiscountPriceInfoItemBean implements IItemBean{
    public long amount;
    public String iconUrl;
    public int quantity;
    public String title;
    public String type;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderDetailDiscountPriceInfoProvider.class;
    }
}

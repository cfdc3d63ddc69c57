/*
 * Holds an order's total amount as one list row, rendered through the
 * OrderDetailTotalPriceInfoProvider class that getViewProviderClass returns.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderDetailTotalPriceInfoProvider;

public class OrderDetailTotalPriceInfoItemBean implements IItemBean{
    public long total;
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderDetailTotalPriceInfoProvider.class;
    }
}

/*
 * Holds an order's actual paid amount as one list row. getViewProviderClass binds the row to
 * OrderDetailActualPriceInfoProvider for display.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderDetailActualPriceInfoProvider;

public class OrderDetailActualPriceInfoItemBean implements IItemBean{
    public long actualPayFee;
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderDetailActualPriceInfoProvider.class;
    }
}

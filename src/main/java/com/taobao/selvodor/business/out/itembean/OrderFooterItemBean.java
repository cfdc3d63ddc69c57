/*
 * Wraps a whole OrderInfoOutData as a shop's footer row in the order list. The row is drawn by the
 * OrderListShopFooterProvider type returned here.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderListShopFooterProvider;
import com.taobao.selvodor.business.out.OrderInfoOutData;

public class OrderFooterItemBean implements IItemBean {
    public OrderInfoOutData orderOutData;//所有的数据都在里面

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderListShopFooterProvider.class;
    }
}

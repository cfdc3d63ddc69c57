/*
 * Inherits FullReduce's data and adds an icon URL, turning a discount rule into a settlement list
 * row rendered by OrderSettleDiscountProvider.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderSettleDiscountProvider;
import com.taobao.selvodor.model.FullReduce;

public class OrderSettleDiscountItemBean extends FullReduce implements IItemBean {
    public String iconUrl;
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderSettleDiscountProvider.class;
    }

}

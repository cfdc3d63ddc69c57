/*
 * Settlement row holding the agreePaidCouponProtocol flag and a list of
 * OrderSettleBriberyMoneyExpensesInfo expenses. getViewProviderClass hands it to
 * OrderSettleBriberyMoneyProvider for display.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderSettleBriberyMoneyProvider;
import com.taobao.selvodor.business.out.OrderSettleBriberyMoneyExpensesInfo;

import java.util.List;

public class OrderSettleBriberyMoneyItemBean implements IItemBean {
    public boolean agreePaidCouponProtocol;
    public List<OrderSettleBriberyMoneyExpensesInfo> expenses;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderSettleBriberyMoneyProvider.class;
    }

}

/*
 * Carries the receiver's name, phone and address for the consignee row of the settlement list,
 * which OrderSettleConsigneeProvider renders via getViewProviderClass.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderSettleConsigneeProvider;

public class OrderSettleConsigneeItemBean implements IItemBean {
    public String receiverName;
    public String receiverPhone;
    public String receiverAddress;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderSettleConsigneeProvider.class;
    }
}

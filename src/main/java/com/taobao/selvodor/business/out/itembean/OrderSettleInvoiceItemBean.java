/*
 * Wraps one SettleInvoiceInfo as the invoice row of the settlement list. getViewProviderClass
 * points the adapter at OrderSettleInvoiceProvider to draw it.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderSettleInvoiceProvider;
import com.taobao.selvodor.business.out.SettleInvoiceInfo;

public class OrderSettleInvoiceItemBean implements IItemBean {
    public SettleInvoiceInfo invoiceInfo;
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderSettleInvoiceProvider.class;
    }
}

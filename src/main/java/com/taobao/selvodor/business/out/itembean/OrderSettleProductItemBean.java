/*
 * Turns an OrderProductInfo into a settlement list row drawn by OrderSettleProductProvider. Both
 * added flags start true, so a new row shows a divider and has hasSale set unless a caller clears
 * them.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderSettleProductProvider;
import com.taobao.selvodor.business.out.OrderProductInfo;

public class OrderSettleProductItemBean extends OrderProductInfo implements IItemBean {
    public boolean showDivider = true;
    public boolean hasSale =true;
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderSettleProductProvider.class;
    }

}

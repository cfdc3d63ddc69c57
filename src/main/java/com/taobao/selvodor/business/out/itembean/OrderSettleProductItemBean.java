package com.taobao.selvodor.business.out.itembean;

import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.adapter.provider.OrderSettleProductProvider;
import com.taobao.selvodor.business.out.OrderProductInfo;

/**
 * Reuses the OrderProductInfo fields. The divider and sale flags default to true, so callers must
 * clear them explicitly.
 */
public class OrderSettleProductItemBean extends OrderProductInfo implements IItemBean {
    public boolean showDivider = true;
    public boolean hasSale =true;
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderSettleProductProvider.class;
    }

}

/*
 * Holds one coupon's discount, name, status, conditions and validity dates as a list item.
 * getViewProviderClass tells the adapter to render it with CouponProvider.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.CouponProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

public class CouponItemBean implements IItemBean{
    public int discountFee;
    public String name;
    public int status;
    public String useCondition;
    public String useEndDate;
    public String useStartDate;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return CouponProvider.class;
    }
}

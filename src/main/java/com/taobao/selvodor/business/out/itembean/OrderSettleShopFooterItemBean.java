/*
 * Holds a shop's footer row on the settlement page: the buyer's remark, a TextWatcher the caller
 * assigns, total quantity, real price and shop id. The row is drawn by
 * OrderSettleShopFooterProvider.
 */
package com.taobao.selvodor.business.out.itembean;

import android.text.TextWatcher;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderSettleShopFooterProvider;

public class OrderSettleShopFooterItemBean implements IItemBean {
    public String remark;
    public TextWatcher textWatch;
    public int totalBuyAmount;
    public long realPrice;
    public long shopId;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return OrderSettleShopFooterProvider.class;
    }
}

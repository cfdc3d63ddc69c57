/*
 * Item data for a divider row: it holds the color to paint and names JKCardDividerProvider as the
 * class that builds its view.
 */
package com.taobao.ecoupon.adapter;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.ecoupon.adapter.provider.JKCardDividerProvider;

public class JKCardDividerData implements IItemBean  {
    /**
     * An Android ARGB color; the default 0 is fully transparent.
     */
    public int color =0;

    public JKCardDividerData() {

    }

    public JKCardDividerData(int color) {
        this.color = color;
    }
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return JKCardDividerProvider.class;
    }
}

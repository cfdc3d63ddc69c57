/*
 * Item bean for a divider row whose color field defaults to 0. getViewProviderClass names
 * JKCardDividerProvider as the class that renders it.
 */
package com.taobao.selvodor.adapter;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.JKCardDividerProvider;

public class JKCardDividerData implements IItemBean {
    public int color = 0;

    public JKCardDividerData() {}

    public JKCardDividerData(int color) {
        this.color = color;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return JKCardDividerProvider.class;
    }
}

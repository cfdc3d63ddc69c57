/*
 * Exposes the adapter's live list, not a copy, so changes made through it show after
 * notifyDataSetChanged; it is null until setItemBeanList is called.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

import java.util.List;

/**
 * 订单列表的适配器：行数据列表由调用方持有，通过getItemBeanList直接增删
 */
public class B2BProviderAdapter extends ProviderAdapter {

    public B2BProviderAdapter(Context context, List<Class<? extends IViewProvider>> providers) {
        super(context, providers);
    }

    public List<IItemBean> getItemBeanList() {
        return mItemBeanList;
    }
}

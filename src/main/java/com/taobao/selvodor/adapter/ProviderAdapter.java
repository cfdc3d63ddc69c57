/*
 * Creates one provider instance per class at construction and reuses it for every row. For each
 * row, the bean's provider class is matched against those instances to choose a view type, and
 * that provider builds or refills the row view.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 按IItemBean指定的IViewProvider生成每一行的列表适配器
 */
public class ProviderAdapter extends BaseAdapter {
    protected Context mContext;
    private List<IViewProvider> mProviders = new ArrayList<IViewProvider>();
    protected List<IItemBean> mItemBeanList;

    /**
     * 每个provider类需有无参构造方法；列表顺序即view type的编号
     */
    public ProviderAdapter(Context context, List<Class<? extends IViewProvider>> providers) {
        mContext = context;
        for (Class<? extends IViewProvider> cl : providers) {
            try {
                // A class without an accessible no-argument constructor fails here, and the
                // failure is wrapped as an IllegalArgumentException that names the class.
                mProviders.add(cl.newInstance());
            } catch (Exception e) {
                throw new IllegalArgumentException(cl.getName() + " can not be created", e);
            }
        }
    }

    public void setItemBeanList(List<IItemBean> itemBeanList) {
        mItemBeanList = itemBeanList;
    }

    @Override
    public int getCount() {
        return mItemBeanList == null ? 0 : mItemBeanList.size();
    }

    @Override
    public IItemBean getItem(int position) {
        // Out-of-range positions and an unset list give null instead of throwing.
        if (mItemBeanList == null || position < 0 || position >= mItemBeanList.size()) {
            return null;
        }
        return mItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, because the list view needs a positive type count even when there are no
        // providers.
        return Math.max(1, mProviders.size());
    }

    @Override
    public int getItemViewType(int position) {
        IItemBean bean = getItem(position);
        if (bean != null) {
            for (int i = 0; i < mProviders.size(); i++) {
                // isInstance also matches subclasses, so the first provider in list order that is
                // the bean's class or extends it wins; with no match, the row falls back to type
                // 0.
                if (bean.getViewProviderClass().isInstance(mProviders.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IItemBean bean = getItem(position);
        // Needs at least one provider whenever rows exist, since type 0 is used as the fallback
        // index.
        IViewProvider provider = mProviders.get(getItemViewType(position));
        return provider.getItemView(mContext, convertView, LayoutInflater.from(mContext), bean, position);
    }
}

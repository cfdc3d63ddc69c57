package com.taobao.alijk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.taobao.alijk.adapter.provider.ItemDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mData whose rows are inflated from the layout mResource.
 */
public abstract class ListBaseAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected int mResource;
    protected List<?> mData;

    public ListBaseAdapter(Context context, int resource, List<?> data) {
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mData = data == null ? new ArrayList<Object>() : data;
    }

    public ListBaseAdapter(Context context, int resource) {
        this(context, resource, null);
    }

    protected abstract ViewHolder view2Holder(View view);

    protected abstract void bindView(ViewHolder holder, ItemDataObject data);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void destroy() {
        mData = new ArrayList<Object>();
    }
}

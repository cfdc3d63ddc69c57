/*
 * Abstract list adapter on top of ListBaseAdapter that supplies a view-holder flow. getView
 * inflates mResource only for new views, tags them with the holder from view2Holder, records the
 * position and passes the item to bindView. Here view2Holder returns null and bindView does
 * nothing, so subclasses override both.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.alijk.adapter.ListBaseAdapter;
import com.taobao.alijk.adapter.ViewHolder;
import com.taobao.diandian.util.TaoLogUi;

import java.util.List;

public abstract class TcListBaseAdapter extends ListBaseAdapter {

    protected Context mContext;
    protected int currentPosition;
    public TcListBaseAdapter(Context context, int resource, List<?> data) {
        super(context, resource, data);
        this.mContext = context;
    }

    public TcListBaseAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
    }

    @Override
    protected ViewHolder view2Holder(final View view) {
        // Without an override, every row's tag is null and bindView receives a null holder.
        return null;
    }

    public List<?> getData() {
        return mData;
    }

    @Override
    protected void bindView(ViewHolder holder, ItemDataObject data) {

    }

    public String getString(int id) {
        return mContext.getString(id);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        try {
            // A null observer is skipped, and any exception from the superclass is logged instead
            // of thrown.
            if (null != observer) {
                super.unregisterDataSetObserver(observer);
            }
        } catch (Exception e) {
            TaoLogUi.Loge("TcListBaseAdapter", e.getMessage());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mResource, null);
            ViewHolder holder = view2Holder(convertView);
            convertView.setTag(holder);
        }
        // Holds only the last position passed to getView, which follows scrolling and redraws
        // rather than any selection.
        currentPosition = position;
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Each element of mData must be an ItemDataObject, or this cast throws.
        bindView(holder, (ItemDataObject) mData.get(position));
        return convertView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

}

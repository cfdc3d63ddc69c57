/*
 * Builds a list row from a view given by getLayoutView, or else from the inflated getLayoutId
 * layout, and then lets a subclass fill it through get(id). getItemView stores the row in nowView
 * before it calls bindView, so get only works during or after a bind. get caches child lookups in
 * a SparseArray kept as the row's tag.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseViewProvider implements BaseViewHolder ,IViewProvider{

    public abstract int getLayoutId();
    public abstract void bindView(Object item, BaseViewHolder helper);
    public View getLayoutView() {return null;};


    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (convertView == null) {
            LayoutInflater contextInflater = LayoutInflater.from(context);
            convertView = getLayoutView();
            if(convertView == null) {
                convertView = contextInflater.inflate(getLayoutId(), null);
            }
        }
        if (convertView != null) {
            nowView = convertView;
            bindView(data, this);
        }
        return convertView;
    }

    private View nowView;
    @Override
    public <T extends View> T get(int id) {
        // The tag is also the child cache, so a row whose tag holds anything other than a
        // SparseArray makes this cast throw.
        SparseArray<View> viewHolder = (SparseArray<View>) nowView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            nowView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = nowView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}

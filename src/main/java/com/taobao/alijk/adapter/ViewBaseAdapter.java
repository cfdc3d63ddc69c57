/*
 * A generic BaseAdapter in which subclasses supply a row layout and a bindView that fills it,
 * looking up child views through get(id). getView records the current row in nowView before
 * calling bindView. get(id) then caches each child it looks up in a SparseArray kept as that row's
 * tag, so later lookups on a recycled row skip findViewById.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.alijk.adapter.provider.BaseViewHolder;

import java.util.List;

/**
 * 用于adapter中列表项较为固定,并且列表项的View构造需要执行多次findViewById的情况
 * ViewBaseAdapter 继承与BaseAdapter，实现了View Holder模式,避免了多次不必要的findViewById
 * 使用时实现bindView（），普通实现getLayoutId()返回layout ID，
 * 对于layout较特殊的情况（使用Jar中Layout、动态构造Layout），可考虑使用getLayoutView()直接返回View
 * @param <T> 列表数据
 */
public abstract class ViewBaseAdapter<T> extends BaseAdapter implements BaseViewHolder {
    private Context context;
    private List<T> list;
    /**
     * The row being bound right now. get(id) reads it, so it only points at the right row during
     * bindView.
     */
    private View nowView;

    public ViewBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A view from getLayoutView takes precedence; getLayoutId is inflated only when
            // getLayoutView returns null.
            convertView = getLayoutView();
            if(convertView == null){
                convertView = inflater.inflate(getLayoutId(), null);
            }
        }
        // Must be assigned before bindView, because the holder passed in is this adapter and its
        // get calls use nowView.
        nowView = convertView;
        bindView(list.get(position), this);
        return convertView;
    }

    /**
     * 执行数据绑定操作
     * 交给子类实现
     * @param t 数据
     * @param holder
     */
    public abstract void bindView(T t, BaseViewHolder holder);

    @Override
    public <T extends View> T get(int id) {
        // The row's tag holds the per-row cache of child views, created the first time a child is
        // requested.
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

    /**
     * 子类复写,返回这个列表项的资源ID
     * @return 列表项资源ID
     */
    public abstract int getLayoutId();

    /**
     * 子类复写,返回这个列表项的View
     * 适用于某一项列表的布局为代码生成
     * 或者从Jar包内获取布局时无法用布局ID实现 时使用
     * 会覆盖getLayoutId()方法
     * @return 列表项的View
     */
    public View getLayoutView(){
        return null;
    }

    /**
     * Replaces the data and tells the attached view to redraw.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

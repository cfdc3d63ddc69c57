/*
 * List adapter whose notifyDataSetChangedWithAsyncLoad redraws the rows first and only then starts
 * the subclass's asynchronous loading.
 */
package com.alibaba.mobileim.kit.common;

import android.widget.BaseAdapter;

/**
 * 列表适配器：刷新后再加载各行的图片等异步内容（loadAsyncTask）。
 */
public abstract class AsyncBaseAdapter extends BaseAdapter {

    public abstract void loadAsyncTask();

    public void notifyDataSetChangedWithAsyncLoad() {
        notifyDataSetChanged();
        loadAsyncTask();
    }
}

/*
 * Base pager adapter whose pages are the views held in a list that subclasses can reach through
 * the protected field.
 */
package com.alibaba.mobileim.kit.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

/**
 * 以一组页面视图为数据的 PagerAdapter。
 */
public abstract class BasePagerAdapter<T extends View> extends PagerAdapter {

    protected List<T> data;

    public BasePagerAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds only when the key returned for a page is that page's view itself.
        return view == object;
    }
}

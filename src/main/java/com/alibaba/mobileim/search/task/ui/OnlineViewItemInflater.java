/*
 * Holds the title of an online search entry and leaves the handling of a clicked SearchResultData
 * to subclasses. The constructor's title replaces the field's default.
 */
package com.alibaba.mobileim.search.task.ui;

import android.content.Context;

import com.alibaba.mobileim.search.SearchResultData;

public abstract class OnlineViewItemInflater {
    private Context mContext;
    private String title = "网络查找";

    public OnlineViewItemInflater(Context context, String title) {
        this.mContext = context;
        this.title = title;
    }

    public abstract void onItemClick(SearchResultData searchResultData);

    public String getTitle() {
        return this.title;
    }
}

/*
 * Holds the search page's results in one shared instance, created when the class loads; getData
 * returns the live list and clear empties it.
 */
package com.alibaba.mobileim.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的结果数据，退出搜索时清空。
 */
public class FTSSearchResultDataMgr {

    private static final FTSSearchResultDataMgr sInstance = new FTSSearchResultDataMgr();
    private final List<SearchResultData> mData = new ArrayList<SearchResultData>();

    public static FTSSearchResultDataMgr getInstance() {
        return sInstance;
    }

    public List<SearchResultData> getData() {
        return mData;
    }

    public void clear() {
        mData.clear();
    }
}

/*
 * Pairs a result list with the SearchParam it answers, so a caller can check which query the
 * results belong to; both are null until set.
 */
package com.alibaba.mobileim.search.task;

import com.alibaba.mobileim.search.SearchResultData;

import java.util.List;

/**
 * 一个搜索任务最近一次的结果和它回答的参数。
 */
public class SearchResult {
    private List<SearchResultData> result;
    private SearchParam searchParam;

    public List<SearchResultData> getResult() {
        return result;
    }

    public void setResult(List<SearchResultData> result) {
        this.result = result;
    }

    public SearchParam getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(SearchParam searchParam) {
        this.searchParam = searchParam;
    }
}

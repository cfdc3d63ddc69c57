/*
 * Holds one search's keyword; the setter stores the value as given.
 */
package com.alibaba.mobileim.search.task;

/**
 * 一次搜索的参数：关键字（已转小写并去掉首尾空白）。
 */
public class SearchParam {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

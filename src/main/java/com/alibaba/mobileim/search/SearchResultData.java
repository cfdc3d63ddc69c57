/*
 * Holds one search hit: the matched `ISearchable`, the mark of the task that produced it, an
 * optional keyword, an optional match range, a type and an extra payload. `matcherSearchTitle`
 * turns a display title into a `SpannableString` with the match coloured blue. It colours the
 * stored range directly when that range fits the title. Otherwise it passes the keyword to
 * `PinYinMatchHelper`, which computes the highlight.
 */
package com.alibaba.mobileim.search;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.gingko.model.contact.ISearchable;
import com.alibaba.mobileim.search.task.tool.PinYinMatchHelper;
import com.briretec.bbclient.android.R;

/**
 * 搜索结果
 */
public class SearchResultData {
    /**
     * Used only by the fallback highlighting in `matcherSearchTitle`, when no usable range has
     * been set.
     */
    private String searchKeyword;

    // 当小于0时，表示不采用以下的位置标记，例如为联系列表的model做出的SearchResultData
    private int start, end;
    /**
     * The matched object is fixed at construction, and no setter exists for it.
     */
    private ISearchable searchable;
    /**
     * Defaults to 1. Only code in this package or in subclasses can change it, through the
     * protected `setType`.
     */
    private int type = 1;
    private Object extra;
    /**
     * Identifies the producing task. `ContactSearchTask` passes its `getTaskMark()`.
     */
    private String searchTaskMark;

    public SearchResultData(String searchTaskMark, ISearchable searchable){
        this.searchTaskMark = searchTaskMark;
        this.searchable = searchable;
    }

    /**
     * No checks happen here. The end is exclusive, matching `setSpan`, and `matcherSearchTitle`
     * decides whether the range is usable.
     */
    public void setKeywordPos(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public ISearchable getSearchable() {
        return searchable;
    }

    public int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * 匹配搜索关键字并设置高亮
     */
    public SpannableString matcherSearchTitle(String title) {
        // Both `start` and `end` default to 0, so when `setKeywordPos` was never called, `start >=
        // end` holds and the pinyin helper computes the highlight from the keyword.
        SpannableString s = new SpannableString(title);
        // 搜索标题高亮
        if (start < 0 || start >= end || s.length() < end) {
            // 没有设置关键字的位置，则本处计算并赋值
            s = PinYinMatchHelper.matcherSearchTitle(ContextCompat.getColor(YWChannel.getApplication(),R.color.aliwx_ls_common_blue),
                    title, getSearchKeyword());
        } else {
            // Example: with range 2 to 5 and title "abcdefg" (length 7), the range passes the
            // checks and characters 2 through 4, "cde", are coloured.
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(YWChannel.getApplication(),R.color.aliwx_ls_common_blue));
            s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }


    public String getSearchTaskMark() {
        return searchTaskMark;
    }
}

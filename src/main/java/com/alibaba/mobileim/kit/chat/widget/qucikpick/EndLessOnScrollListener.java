/*
 * Asks for the next page whenever a scroll leaves the last item of a LinearLayoutManager list in
 * view, then waits until the item count grows before it can ask again.
 */
package com.alibaba.mobileim.kit.chat.widget.qucikpick;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚到最后一项时加载下一页（页号从1起，每次到底加一）。
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    /**
     * The first onLoadMore call receives 2, since the page number is raised before the call.
     */
    private int mCurrentPage = 1;
    private int mPreviousTotal;
    private boolean mLoading = true;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int total = mLayoutManager.getItemCount();
        // mLoading starts true, so the first scroll over a list with items only records the count.
        // With 20 items, loading clears and the previous total becomes 20; if item 19 is visible,
        // page 2 is requested and loading is set again until the count passes 20.
        if (mLoading && total > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = total;
        }
        if (!mLoading && mLayoutManager.findLastVisibleItemPosition() >= total - 1) {
            mCurrentPage++;
            onLoadMore(mCurrentPage);
            mLoading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}

/*
 * Decides whether a pull-to-refresh container may start a pull-down refresh or a pull-up load-more
 * by checking whether the view from getRefreshContentView can still scroll. canPullDown succeeds
 * only when the content cannot scroll further up, meaning it sits at its top. canPullUp succeeds
 * only when the content cannot scroll further down, meaning it sits at its bottom. On API 14 and
 * later the test uses View.canScrollVertically; below that it reads list child positions or scroll
 * offsets directly.
 */
package com.taobao.qui.component.refresh;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * refresh 用handler抽象类
 */
public abstract class AbsOnRefreshHandler implements CoPullToRefreshView.OnRefreshHandler {


    @Override
    public boolean canPullDown() {
        return checkCanDoRefresh(getRefreshContentView());
    }

    @Override
    public boolean canPullUp() {
        return checkCanDoLoadMore(getRefreshContentView());
    }


    //============== default method for pull down/up can do ===============

    protected static boolean canChildScrollDown(View view) {
        boolean canScroll;
        // canScrollVertically is used only from API 14. Below that, list views compare the last
        // visible position and the last child's bottom against the padded height. Scroll views
        // compare scrollY with the content height minus the viewport height. Any other view type,
        // and a list with no children, reports that it cannot scroll.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView listView = (AbsListView)view;
                if (listView.getChildCount() > 0) {
                    return listView.getLastVisiblePosition() < listView.getChildCount() - 1 || listView.getChildAt(listView.getChildCount() - 1).getBottom() > listView.getHeight() - listView.getPaddingBottom();
                }
            } else if (view instanceof ScrollView) {
                ScrollView scrollView = (ScrollView)view;
                if (scrollView.getChildCount() == 0) {
                    return false;
                }

                // Example: a 500 px child in a 300 px ScrollView scrolled to 150 gives 150 < 200,
                // so it can still scroll down.
                return scrollView.getScrollY() < scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
            }

            canScroll = false;
        } else {
            // Direction 1 asks about content below the viewport.
            canScroll = view.canScrollVertically(1);
        }

        return canScroll;
    }

    /**
     * True when the content is at its bottom, so the footer may be pulled out.
     */
    protected static boolean checkContentCanBePulledUp(View content) {
        return !canChildScrollDown(content);
    }



    protected static boolean checkCanDoLoadMore(View content) {
        return checkContentCanBePulledUp(content);
    }


    protected static boolean canChildScrollUp(View view) {
        boolean canScroll;
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView listView = (AbsListView)view;
                return listView.getChildCount() > 0 && (listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0).getTop() < listView.getPaddingTop());
            }

            canScroll = view.getScrollY() > 0;
        } else {
            // Direction -1 asks about content above the viewport.
            canScroll = view.canScrollVertically(-1);
        }

        return canScroll;
    }

    protected static boolean checkContentCanBePulledDown(View content) {
        return !canChildScrollUp(content);
    }

    /**
     * This method is an instance method, unlike the static helpers, so subclasses can override the
     * pull-down condition.
     */
    protected boolean checkCanDoRefresh(View content) {
        return checkContentCanBePulledDown(content);
    }

    /**
     * 返回刷新子view
     * @return
     */
    protected abstract View getRefreshContentView();

}

/*
 * Tracks a list's scroll state and forwards it to row views whose tag is an IJKListViewHolder.
 * onScrollStateChanged pushes each new state to the rows currently attached. initHolder lets an
 * adapter give a row being bound the current state at once.
 */
package com.taobao.selvodor.uihelper;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class JKListViewScrollHelper implements OnScrollListener {
    /**
     * Starts idle, so rows bound before any scrolling get idle().
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    public void initHolder(IJKListViewHolder viewHolder) {
        // Any state value other than the three known ones leaves the holder untouched.
        if(mScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (viewHolder != null) {
                viewHolder.idle();
            }
        }else if(mScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (viewHolder != null) {
                viewHolder.scroll();
            }
        } else if(mScrollState == OnScrollListener.SCROLL_STATE_FLING) {
            if(viewHolder != null) {
                viewHolder.fling();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        // Only attached children, the visible rows, are notified; other rows get the state when
        // bound through initHolder.
        for (int i = 0; i < view.getChildCount(); i++) {
            View vItem = view.getChildAt(i);
            if (vItem.getTag() != null && vItem.getTag() instanceof IJKListViewHolder) {
                IJKListViewHolder holder = (IJKListViewHolder) vItem.getTag();
                if (holder != null) {
                    switch (scrollState) {
                        case OnScrollListener.SCROLL_STATE_IDLE:
                            holder.idle();
                            break;
                        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            holder.scroll();
                            break;
                        case OnScrollListener.SCROLL_STATE_FLING:
                            holder.fling();
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}

/*
 * Subclasses create the AbsListView; PullToRefreshBase calls isReadyForPullStart and
 * isReadyForPullEnd on touches to decide whether a drag moves the header or footer instead of
 * scrolling the list. setEmptyView puts the empty view in the base class's frame around the list,
 * so it covers the list area.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh over a list: ready to pull from the start when the list shows its first row at
 * the top (or is empty), from the end when its last row is fully shown. The list's adapter,
 * listeners and empty view are set through this view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) mRefreshableView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    /** Shows the empty view over the list (in the list's frame) when the list has no rows. */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (newEmptyView != null) {
            // Made clickable so touches on the empty view are consumed by it rather than reaching
            // the list beneath.
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            // A view can have only one parent, so it is detached from any earlier one before being
            // added to the wrapper.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The previous empty view is removed unless it is the one just re-added; passing null
        // removes it and sets none.
        if (mEmptyView != null && mEmptyView != newEmptyView) {
            wrapper.removeView(mEmptyView);
        }
        // Lists implementing EmptyViewMethodAccessor receive it through setEmptyViewInternal;
        // others use AdapterView.setEmptyView.
        if (mRefreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            mRefreshableView.setEmptyView(newEmptyView);
        }
        mEmptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        // No adapter or no rows means ready at both ends.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = mRefreshableView.getChildAt(0);
        // Example: first visible position 0 with the first child's top at 0 and top padding 0
        // gives true; a top of -20 means that row is partly scrolled off, so false.
        return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = mRefreshableView.getCount() - 1;
        int lastVisible = mRefreshableView.getLastVisiblePosition();
        if (lastVisible < last) {
            return false;
        }
        // Child indices count from the first visible row: with 20 rows and positions 12 to 19
        // visible, the last row is child 7.
        View lastChild = mRefreshableView.getChildAt(lastVisible - mRefreshableView.getFirstVisiblePosition());
        // Ready only when that row's bottom sits within the list's height minus its bottom
        // padding, that is, fully shown.
        return lastChild == null || lastChild.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}

/*
 * Wraps a TMListView in the pull-to-refresh base widget and adds a loading layout that sits at the
 * end of the list. createRefreshableView gets the list from createListView and builds a footer
 * frame holding a loading layout for the end mode. The inner InternalListView attaches that frame
 * as a list footer on its first setAdapter call. The label and drawable setters pass each value to
 * the base class, then copy it onto the footer loading view when the given mode shows a footer
 * layout.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.tmall.wireless.ui.widget.TMListView;

public class TMPullToRefreshListView extends PullToRefreshAdapterViewBase<TMListView> {
    /**
     * Loading layout for the end of the list and the frame that holds it. Both stay null until
     * createRefreshableView runs, which is why each setter below checks the footer view for null.
     */
    private BaseLoadingLayout mFooterLoadingView;
    private FrameLayout mLvFooterLoadingFrame;

    /**
     * Each constructor passes false to setDisableScrollingWhileRefreshing right after the base
     * constructor, so all three start with the same setting.
     */
    public TMPullToRefreshListView(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(false);
    }

    public TMPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }

    public TMPullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        setDisableScrollingWhileRefreshing(false);
    }

    public void addHeaderView(View v) {
        mRefreshableView.addHeaderView(v);
    }

    public void setDefaultFooterVisibility(boolean isVisible) {
        mRefreshableView.setDefaultFooterVisibility(isVisible);
    }

    /**
     * The cast holds only while createListView returns an InternalListView. A subclass that
     * overrides createListView with a different TMListView would fail here.
     */
    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return ((InternalListView) getRefreshableView()).getContextMenuInfo();
    }

    /**
     * This setter and the next four share one pattern. The base class applies the value first,
     * then the footer loading view gets the same value. That happens only if the footer view
     * exists and mode.showFooterLoadingLayout() is true, so a mode without a footer leaves it
     * untouched.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label, PullToRefreshBase.Mode mode) {
        super.setLastUpdatedLabel(label, mode);

        // Update Footer Loading Layout
        if (null != mFooterLoadingView && mode.showFooterLoadingLayout()) {
            mFooterLoadingView.setSubHeaderText(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable, PullToRefreshBase.Mode mode) {
        super.setLoadingDrawable(drawable, mode);

        // Update Footer Loading Layout
        if (null != mFooterLoadingView && mode.showFooterLoadingLayout()) {
            mFooterLoadingView.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel, PullToRefreshBase.Mode mode) {
        super.setPullLabel(pullLabel, mode);

        // Update Footer Loading Layout
        if (null != mFooterLoadingView && mode.showFooterLoadingLayout()) {
            mFooterLoadingView.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel, PullToRefreshBase.Mode mode) {
        super.setRefreshingLabel(refreshingLabel, mode);

        // Update Footer Loading Layout
        if (null != mFooterLoadingView && mode.showFooterLoadingLayout()) {
            mFooterLoadingView.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel, PullToRefreshBase.Mode mode) {
        super.setReleaseLabel(releaseLabel, mode);

        // Update Footer Loading Layout
        if (null != mFooterLoadingView && mode.showFooterLoadingLayout()) {
            mFooterLoadingView.setReleaseLabel(releaseLabel);
        }
    }

    /**
     * Declared final, so subclasses keep this fixed direction value.
     */
    @Override
    public final int getPullToRefreshScrollDirection() {
        return 1;
    }

    /**
     * Hook for subclasses to supply their own list; createRefreshableView calls it before building
     * the footer.
     */
    protected TMListView createListView(Context context, AttributeSet attrs) {
        final TMListView lv = new InternalListView(context, attrs);
        return lv;
    }

    @Override
    protected TMListView createRefreshableView(Context context, AttributeSet attrs) {
        final TMListView lv = createListView(context, attrs);

        // Get Styles from attrs
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);

        // Create Loading Views ready for use later
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, 0, 1);
        // The frame and its loading layout are built here, but they only join the list when
        // InternalListView.setAdapter runs.
        mLvFooterLoadingFrame = new FrameLayout(context);
        mFooterLoadingView = createLoadingLayout(context, PullToRefreshBase.Mode.PULL_FROM_END);
        mLvFooterLoadingFrame.addView(mFooterLoadingView, params);

        a.recycle();

        // Set it to this so it can be used in ListActivity/ListFragment
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    public void setVisibility(int visibility) {
        // The inner list gets the same visibility, so hiding this widget also hides the list
        // itself.
        super.setVisibility(visibility);
        getRefreshableView().setVisibility(visibility);
    }

    /**
     * Default list type. It attaches the footer frame and sends empty-view calls to the outer
     * widget.
     */
    protected class InternalListView extends TMListView implements EmptyViewMethodAccessor {
        /**
         * Set once the footer frame has been added, so later setAdapter calls don't add it a
         * second time.
         */
        private boolean mAddedLvFooter = false;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException while drawing children is printed and swallowed, so
            // that frame is left partly drawn instead of ending the app.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean ret = false;
            // Same guard for touch dispatch. When the exception is caught, the event is reported
            // as not handled (false).
            try {
                ret = super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // Add the Footer View at the last possible moment
            if (!mAddedLvFooter) {
                // Null data and false mean the footer row carries no item object and cannot be
                // selected.
                addFooterView(mLvFooterLoadingFrame, null, false);
                mAddedLvFooter = true;
            }

            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Empty-view calls made on the list go to the outer widget instead.
            TMPullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Reaches TMListView's own setEmptyView, bypassing the redirect above. Calling
            // setEmptyView here instead would send the call back to the outer widget.
            super.setEmptyView(emptyView);
        }
    }
}

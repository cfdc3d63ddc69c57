/*
 * Extends the list view with an automatic "load more" footer driven by scroll events and a small
 * state machine. enableAutoLoadMore creates and attaches the footer and installs a scroll listener
 * that calls getNextPage. When the last visible row nears the end and loading is allowed,
 * getNextPage shows the wait state, arms a 30-second timeout, and calls the caller's
 * loadMoreListener. The caller must then report the outcome with loadMoreOnSuccessWithMore,
 * loadMoreOnFail or loadMoreOnFinish. Each of these cancels the timeout and sets hasMore and
 * pauseLoad, which gate the next request. A main-looper Handler delivers the timeout and the
 * deferred finish-footer decision.
 */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.selvodor.UIConfigFactory;
import com.handmark.pulltorefresh.library.IPullViewLoadingFactory;
import com.handmark.pulltorefresh.library.internal.BaseFooterLayout;
import com.handmark.pulltorefresh.library.internal.DefaultFooterLayout;
import com.taobao.uikit.extend.feature.features.SmoothScrollFeature;
import com.taobao.uikit.feature.view.TListView;
import com.tmall.wireless.ui.feature.RecyclerCallback;
import com.tmall.wireless.ui.util.TMLoadMoreHelper;

/**
 * Also keeps vertical scroll reporting correct when nested in a ScrollView, and routes recycler
 * callbacks through SmoothScrollFeature.
 */
public class TMListView extends TListView {

    public interface loadMoreListener {
        public void onLoadMore();
    }

    /**
     * Null whenever auto loading is disabled; getNextPage and the footer click both check it.
     */
    private loadMoreListener loadMorelistener; // 加载更多的lisnerner
    /**
     * Guards addFooterView so the footer is attached at most once; cleared only when the footer is
     * really removed.
     */
    private boolean addFooterView = false; // 标记是否已经添加了底部view
    private BaseFooterLayout mFoot; // 底部找更多的view

    /**
     * Starts false, so no automatic request fires until loadMoreOnSuccessWithMore reports another
     * page.
     */
    private boolean hasMore = false; // 是否有更多数据加载
    private boolean autoLoad = true; // 是否可以自动加载
    private OnScrollListener onScrollListener = null; // scroll的监听器
    /**
     * Starts true and is set by failures and timeouts. It is cleared by success, finish, or a
     * scroll coming to rest while preloading on scroll.
     */
    private boolean pauseLoad = true; // 因为失败而暂停loadMore

    /**
     * 加载更多的容错时间间隔30秒 当加载状态超过这个时间划过时，MSG_LOADING_TIME_OUT会被处理
     */
    private final int MSG_LOADING_TIME_OUT = 1;

    /**
     * 启动自动加载的时候，自动提前加载多少个item
     */
    private int earlyCountForAutoLoad = 5;

    public TMListView(final Context context) {
        this(context, null);
    }

    public TMListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // 不使用ListView自带的DrawingCache
        this.setDrawingCacheEnabled(false);
        this.setChildrenDrawingCacheEnabled(false);
        // 去除越界滚动
        setOverScrollMode(OVER_SCROLL_NEVER);

        // SmoothScrollFeature
        SmoothScrollFeature smoothScrollFeature = new SmoothScrollFeature();
        // The feature is added before setRecyclerListener below, so the overridden
        // setRecyclerListener can find it and wrap the listener.
        smoothScrollFeature.constructor(context, attrs, defStyle);
        addFeature(smoothScrollFeature);

        // disable recycler default behavior
        setRecyclerListener(new RecyclerListener() {
            // A no-op listener, set only so that it passes through the feature wrapping.
            @Override
            public void onMovedToScrapHeap(View view) {
                // do nothing
            }
        });

        init(context, attrs, defStyle);

    }

    private boolean insideScrollView = false;
    private boolean insideScrollBar = false;

    public void enableAutoLoadMore(final Context context, final loadMoreListener loadMorelistener) {
        // Clearing first removes the old scroll listener and footer, so repeated calls do not
        // stack listeners.
        disableAutoLoadMore(); // 先清除之前的自动加载设置
        this.autoLoad = true;
        this.loadMorelistener = loadMorelistener;
        // An app-wide factory footer is preferred. A footer given earlier through
        // setLoadMoreFooterView is kept.
        if (mFoot == null) {
            IPullViewLoadingFactory factory = UIConfigFactory.getInstance().getPullViewLoadingFactory();
            if (factory != null) {
                mFoot = factory.createFooterLoadingView();
            }
        }
        if (mFoot == null) {
            // The default footer's tap ignores pauseLoad and hasMore, so the user can retry after
            // a failure or timeout.
            mFoot = new DefaultFooterLayout(context, new BaseFooterLayout.OnLoadMoreClickListener() {
                @Override
                public void onLoadMoreClick() {
                    if (TMListView.this.loadMorelistener != null) {
                        loadMoreOnLoading();
                        TMListView.this.loadMorelistener.onLoadMore();
                    }
                }
            });
        }
        addFooter();
        this.removeOnScrollListener(onScrollListener);
        onScrollListener = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With preloading on scroll disabled, the check runs only when scrolling stops.
                // Otherwise, stopping merely lifts the pause.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (disablePreLoadOnScroll) {
                        // 当预加载设置成滑动停止通知，启动加载
                        getNextPage();
                    } else {
                        // 滑动停止后恢复加载
                        pauseLoad = false;
                    }
                } else {
                    // do nothing
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!disablePreLoadOnScroll) {
                    // 未禁用滑动预加载时，在滑动中进行预加载判断
                    getNextPage();
                }
            }
        };
        // Uses the parent setter directly; the override below would first remove and re-add the
        // listener.
        super.setOnScrollListener(onScrollListener);
    }

    /**
     * set the LoadMoreFooter in the list view
     * 
     * @param loadMoreFooter
     */
    public void setLoadMoreFooterView(BaseFooterLayout loadMoreFooter) {
        // Ignored once a footer exists, so call it before enableAutoLoadMore to replace the
        // default.
        if (mFoot == null) {
            mFoot = loadMoreFooter;
        }
    }

    /**
     * get the LoadMoreFooter
     * 
     * @return
     */
    public BaseFooterLayout getLoadMoreFooterView() {
        return mFoot;
    }

    /**
     * 启动自动加载的时候，自动提前加载多少个item
     */
    public void earlyCountForAutoLoad(int earlyCount) {
        // Rows before the end at which loading starts; with 0, it starts only when the last row
        // shows.
        this.earlyCountForAutoLoad = earlyCount;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Null is ignored, and an already registered listener is removed first, so the same one is
        // never called twice.
        if (l != null) {
            // 每次只保留一个listener
            super.removeOnScrollListener(l);
            super.setOnScrollListener(l);
        }
    }

    private void getNextPage() {
        // Position 0 is excluded, so an empty or barely laid-out list never triggers a load.
        if (autoLoad && getLastVisiblePosition() > 0) {
            // Example: with 20 items and earlyCountForAutoLoad 5, loading starts once the last
            // visible position reaches 15. The view must be visible, with a listener and a
            // clickable footer.
            if (getLastVisiblePosition() >= (getCount() - earlyCountForAutoLoad) && hasMore && getVisibility() == View.VISIBLE// 是否可见
                    && loadMorelistener != null && mFoot != null && mFoot.isClickable()) {
                // Requests stay paused after a failure or timeout until success or the scroll
                // rules lift the pause.
                if (!pauseLoad) {// 是否允许加载
                    loadMoreOnLoading();
                    loadMorelistener.onLoadMore();
                }
            }
        }
    }

    private boolean disablePreLoadOnScroll = false; // 是否禁用滑动时的下一页预加载

    public void disablePreLoadOnScroll(boolean disablePreLoad) {
        this.disablePreLoadOnScroll = disablePreLoad;
    }

    public void disableAutoLoadMore() {
        this.autoLoad = false;
        this.loadMorelistener = null;
        // Removes the footer, or only hides it on older platforms, and drops the scroll listener
        // so no stale load is triggered.
        removeloadMoreFooterView();
        // 需要去掉OnScrollListener，否则会导致有load more遗留。
        this.removeOnScrollListener(onScrollListener);
    }

    private void addFooter() {
        if (!addFooterView && mFoot != null) {
            addFooterView(mFoot);
            addFooterView = true;
        }
    }

    /**
     * On KitKat and later the footer is detached and can be re-added. On older versions it is only
     * set to GONE and stays attached, so addFooter will not re-add it.
     */
    private void removeloadMoreFooterView() {
        if (mFoot != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (addFooterView) {
                    removeFooterView(mFoot);
                    addFooterView = false;
                }
            } else {
                mFoot.setVisibility(GONE);
            }
        }
    }

    /**
     * Runs on the main looper. It handles only the loading timeout, which pauses loading and
     * restores the "get more" footer state.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING_TIME_OUT:
                    pauseLoad = true; // 暂停继续加载
                    showGetMore();

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 如果你的ListView包含在一个ScrollView中,调用这个方法。
     */
    public void setInsideScrollView() {
        this.insideScrollView = true;
    }

    /**
     * 包含在ScrollView中时，根据自身的滚动位置判断是否还能滚动
     */
    @Override
    public boolean canScrollVertically(int direction) {
        // When nested, this decides from the list's own scroll offset, so the outer ScrollView
        // gets the gesture at either edge.
        if (insideScrollView) {
            final int offset = computeVerticalScrollOffset();
            // Scrollable distance, for example 1500 range minus 1000 extent gives 500. Offset 0
            // cannot scroll up, and offset 499 already counts as the bottom.
            final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
            if (range == 0) {
                return false;
            }
            if (direction < 0) {
                return offset > 0;
            } else {
                return offset < range - 1;
            }
        }
        return super.canScrollVertically(direction);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Drops a pending timeout so it cannot pause loading later.
     */
    public void cleanHandler() {
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
    }

    /**
     * 加载更多获取成功,还有更多的结果没有获取完
     */
    public void loadMoreOnSuccessWithMore() {
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);

        // With no items there is nothing to append to, so the footer is removed instead of shown.
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }
        // Clears the pause and sets hasMore, which lets getNextPage fire on the next qualifying
        // scroll.
        pauseLoad = false;
        // 添加底部view
        addFooter();
        showGetMore();
        hasMore = true;
    }

    /**
     * 加载更多出错了
     */
    public void loadMoreOnFail() {
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);

        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }

        // Pauses automatic loading. The failure footer shows only if more data was expected;
        // otherwise the footer is hidden.
        pauseLoad = true; // 暂停继续加载
        if (hasMore) {
            addFooter();
            showGetMoreFail();
        } else {
            // 如果已经没有更多数据, 强制关闭footer
            if (mFoot != null) {
                mFoot.setVisibility(GONE);
            }
        }

    }

    /**
     * 加载更多获取中
     */
    private void loadMoreOnLoading() {
        // 30秒钟之后自动状态复位
        mainHandler.sendEmptyMessageDelayed(MSG_LOADING_TIME_OUT, 30 * 1000);

        // The timeout is armed before this check, so even an empty list gets reset after 30
        // seconds.
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }

        addFooter();
        showWait();
    }

    /**
     * 所有更多的已经获取结束
     */
    public void loadMoreOnFinish() {
        loadMoreOnFinish(true);
    }

    /**
     * 所有更多的已经获取结束, 强制展现<已为您显示全部内容>的footerView
     * 
     */
    public void loadMoreOnFinishAndForceShowFooter() {
        // Unlike loadMoreOnFinish, this skips the empty and height checks and shows the finished
        // footer at once.
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
        pauseLoad = false;
        hasMore = false;
        showFinish(true);
    }

    /**
     * 如果全部总数的高度小于viewport时，就不在显示footer了
     * 
     * <h1>注意</h1> 会通过主线程Handler post运行
     */
    public void loadMoreOnFinish(final boolean autoShowFinishFoot) {
        // Reports the end of the data. Whether the finished footer stays is decided after a post
        // to the handler.
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);

        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }

        pauseLoad = false;
        hasMore = false;
        // Posted so the check runs after the latest rows have been laid out and measured; any
        // exception is swallowed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean showFooter = autoShowFinishFoot;

                    // Example: three measured children of 100 px (total 300) in an 800 px list, so
                    // the content fits and the finished footer is removed.
                    if (getListViewTotalHeight() < TMListView.this.getMeasuredHeight()) {
                        showFooter = false;
                    }

                    showFinish(showFooter);
                } catch (Throwable t) {

                }
            }
        });

    }

    /**
     * 获取listview占据的总高度
     * 
     * @return
     */
    private int getListViewTotalHeight() {
        // Sums only the currently attached children, so with many rows it measures the visible
        // part, not the full data.
        int child_count = this.getChildCount();
        int total_h = 0;
        if (child_count > 0) {
            try {
                for (int i = 0; i < child_count; i++) {
                    total_h += getChildAt(i).getMeasuredHeight();
                }
            } catch (Exception e) {

            }
        }
        return total_h;
    }

    private void showWait() {
        if (mFoot != null) {
            mFoot.showWait();
        }
    }

    private void showGetMoreFail() {
        if (mFoot != null) {
            mFoot.showGetMoreFail();
        }
    }

    private void showGetMore() {
        if (mFoot != null) {
            mFoot.showGetMore();
        }
    }

    private boolean showLoadFinished = true;

    public void setDefaultFooterVisibility(boolean showLoadFinished) {
        this.showLoadFinished = showLoadFinished;
    }

    /**
     * The footer always gets the finished state, with showLoadFinished deciding its look. It is
     * then removed if the content should not show it.
     */
    private void showFinish(boolean autoShowFinishFoot) {
        if (mFoot != null) {
            mFoot.showFinish(showLoadFinished);
            if (!autoShowFinishFoot) {
                removeloadMoreFooterView();
            }
        }
    }

    /**
     * wrapper the RecyclerListener, 
     * you can user this to release the resources
     */
    @Override
    public void setRecyclerListener(RecyclerListener listener) {

        // Every listener, including a null one, is wrapped by the smooth-scroll feature when that
        // feature implements RecyclerCallback.
        SmoothScrollFeature smoothScrollFeature = (SmoothScrollFeature) findFeature(SmoothScrollFeature.class);
        if (smoothScrollFeature != null && smoothScrollFeature instanceof RecyclerCallback) {
            listener = (RecyclerListener) ((RecyclerCallback) smoothScrollFeature).wrapRecycler(listener);
        }

        super.setRecyclerListener(listener);
    }
    
    /**
     * Builds a new wrapper on each call around the current footer, which may be null before auto
     * loading is enabled.
     */
    public TMLoadMoreHelper.LoadMoreView getLoadMoreFooter(){
        return new TMLoadMoreHelper.LoadMoreView(mFoot);
    }

}

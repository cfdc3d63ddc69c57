/*
 * Adds page-by-page loading to an expandable list. enableAutoLoadMore puts a footer below the list
 * and watches scrolling. Near the end of the list, or when the default footer is tapped, startLoad
 * marks a load as running and asks the listener for the next page. The caller ends each load with
 * one of the loadMoreOn methods, which clear the running flag, set whether more remains and change
 * the footer. A plain ListAdapter is wrapped so that each of its rows shows as a group with no
 * children.
 */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.IPullViewLoadingFactory;
import com.handmark.pulltorefresh.library.internal.BaseFooterLayout;
import com.handmark.pulltorefresh.library.internal.DefaultFooterLayout;
import com.selvodor.UIConfigFactory;

/**
 * 分组列表：TMListView的加载更多（底部footer、滑到末尾前自动加载）用在ExpandableListView上
 */
public class TMExpandableListView extends ExpandableListView {

    public interface loadMoreListener {
        public void onLoadMore();
    }

    private loadMoreListener loadMorelistener;
    private BaseFooterLayout mFoot;
    /**
     * Starts false, so scrolling starts no load until loadMoreOnSuccessWithMore sets it.
     * loadMoreOnFinish clears it, and a failure leaves it as it was.
     */
    private boolean hasMore = false;
    /**
     * True from startLoad until a loadMoreOn method runs, so the scroll callback does not ask
     * again while a page is on its way.
     */
    private boolean loading = false;
    private int earlyCountForAutoLoad = 5;

    public TMExpandableListView(Context context) {
        super(context);
    }

    public TMExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加上底部footer，滑到倒数第earlyCountForAutoLoad项时通知加载下一页
     */
    public void enableAutoLoadMore(Context context, final loadMoreListener listener) {
        loadMorelistener = listener;
        // The footer is made once; a later call reuses it and only replaces the listener and the
        // scroll listener.
        if (mFoot == null) {
            IPullViewLoadingFactory factory = UIConfigFactory.getInstance().getPullViewLoadingFactory();
            mFoot = factory != null ? factory.createFooterLoadingView() : null;
        }
        // Used when no factory is set or the factory returns no footer; tapping it calls startLoad
        // even when hasMore is false.
        if (mFoot == null) {
            mFoot = new DefaultFooterLayout(context, new BaseFooterLayout.OnLoadMoreClickListener() {
                @Override
                public void onLoadMoreClick() {
                    startLoad();
                }
            });
        }
        // Keeps a repeat call from adding the footer again; any footer already present also blocks
        // it.
        if (getFooterViewsCount() == 0) {
            addFooterView(mFoot);
        }
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With totalItemCount 30 and earlyCountForAutoLoad 5, a load starts once the last
                // visible position reaches 25. Requiring a position above 0 keeps an empty or not
                // yet laid out list from asking.
                if (hasMore && !loading && getLastVisiblePosition() > 0
                        && getLastVisiblePosition() >= totalItemCount - earlyCountForAutoLoad) {
                    startLoad();
                }
            }
        });
    }

    private void startLoad() {
        if (loadMorelistener != null) {
            // Set before the footer update and the callback, so a listener that answers at once
            // inside onLoadMore is not undone afterwards.
            loading = true;
            if (mFoot != null) {
                mFoot.showWait();
            }
            loadMorelistener.onLoadMore();
        }
    }

    public void loadMoreOnSuccessWithMore() {
        loading = false;
        hasMore = true;
        if (mFoot != null) {
            mFoot.showGetMore();
        }
    }

    /**
     * hasMore keeps its value, so when it was true, scrolling near the end can start another load.
     */
    public void loadMoreOnFail() {
        loading = false;
        if (mFoot != null) {
            mFoot.showGetMoreFail();
        }
    }

    public void loadMoreOnFinish() {
        loading = false;
        hasMore = false;
        if (mFoot != null) {
            mFoot.showFinish(true);
        }
    }

    /**
     * A plain list adapter is shown as groups without children.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof ExpandableListAdapter) {
            setAdapter((ExpandableListAdapter) adapter);
        } else {
            setAdapter(new GroupsAdapter(adapter));
        }
    }

    /**
     * Shows row n of the wrapped adapter as group n with zero children; items, ids, views and
     * stable-id support all come from the wrapped adapter.
     */
    private static class GroupsAdapter extends BaseExpandableListAdapter {
        private final ListAdapter rows;

        GroupsAdapter(ListAdapter rows) {
            this.rows = rows;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Registered both here and on the wrapped adapter, so a change reported by either
            // reaches the list; unregistering mirrors this.
            super.registerDataSetObserver(observer);
            rows.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            rows.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return rows.getCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return rows.getItem(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return rows.getItemId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return rows.hasStableIds();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return rows.getView(groupPosition, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}

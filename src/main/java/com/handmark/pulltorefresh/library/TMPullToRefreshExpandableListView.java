package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.tmall.wireless.ui.widget.TMExpandableListView;

/**
 * Pull-to-refresh over an expandable list (a TMExpandableListView with its own load-more footer).
 */
public class TMPullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<TMExpandableListView> {

    public TMPullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public TMPullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getPullToRefreshScrollDirection() {
        return VERTICAL;
    }

    @Override
    protected TMExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        TMExpandableListView lv = new InternalExpandableListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    class InternalExpandableListView extends TMExpandableListView implements EmptyViewMethodAccessor {
        InternalExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            TMPullToRefreshExpandableListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}

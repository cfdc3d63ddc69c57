/*
 * ListView that asks for the next page when the user scrolls to the end, with a footer tip that
 * shows loading or failure text or is hidden. It registers itself as its own scroll listener,
 * passes each event on to any listener the caller set, then decides whether to load. After
 * onLoadMore the caller must report back through loadComplete, loadEmpty or loadFailed, because
 * isLoading blocks every further automatic load until one of them runs.
 */
package com.taobao.ecoupon.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

/**
 * ListView分页加载更多
 */
public class MoreRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	private AbsListView.OnScrollListener mOnScrollListener;
	private MoreRefreshListener mMoreRefreshListener;
	private TextView mTip;
	private boolean isLoading = false;
	private boolean mHasNextPage = true;
	private boolean isLast = false;

	public MoreRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MoreRefreshListView(Context context) {
		this(context, null, android.R.attr.listViewStyle);
	}

	public MoreRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	private void init() {
		addFooterView(initLoadView(), null, false);
		// Uses the super setter because this class's override only stores an outside listener, so
		// calling it would never register this view for scroll events.
		super.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.mOnScrollListener != null) {
			this.mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.mOnScrollListener != null) {
			this.mOnScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
		onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public void onScroll2(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Skips when no page remains, a load is running, nobody listens, or the list holds only
		// header and footer views; e.g. no headers and the one footer give totalItemCount 1, equal
		// to 0 + 1.
		if (!mHasNextPage || isLoading || mMoreRefreshListener == null
				|| totalItemCount == getHeaderViewsCount() + getFooterViewsCount()) {
			return;
		}

		// The footer counts in totalItemCount, so this fires once it is in view; e.g. first 10,
		// visible 6, total 16 gives 16 >= 16.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading();
			mMoreRefreshListener.onLoadMore();
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		this.mOnScrollListener = l;
	}

	public void setMoreRefreshListener(MoreRefreshListener listener) {
		this.mMoreRefreshListener = listener;
	}

	private View initLoadView() {
		FrameLayout layout = new FrameLayout(getContext());
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		mTip = new TextView(getContext());
		// Converts 80 dp to pixels, e.g. density 2.0 gives 160 px.
		mTip.setHeight((int) (80 * dm.density));
		mTip.setWidth(LayoutParams.MATCH_PARENT);
		mTip.setTextSize(15);
		mTip.setGravity(Gravity.CENTER);
		mTip.setTextColor(Color.BLACK);
		mTip.setText(getContext().getString(R.string.tc_my_loading));
		layout.addView(mTip);
		return layout;
	}

	public void loading() {
		isLoading = true;
		mTip.setText(getContext().getString(R.string.tc_my_loading));
		mTip.setVisibility(View.VISIBLE);
	}

	public void loadComplete(boolean hasNextPage) {
		isLoading = false;
		setHasNextPage(hasNextPage);
	}

	/** 加载空页面 **/
	public void loadEmpty() {
		isLoading = false;
		mTip.setVisibility(View.GONE);
	}

	public void loadFailed() {
		isLoading = false;
		mTip.setText(getContext().getString(R.string.tc_my_load_failed));
		mTip.setVisibility(View.VISIBLE);
		// A tap on the failure tip retries only when no load is running, so repeated taps cannot
		// start overlapping loads.
		mTip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMoreRefreshListener != null && !isLoading) {
					loading();
					mMoreRefreshListener.onLoadMore();
				}

			}
		});
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.mHasNextPage = hasNextPage;
		if (hasNextPage) {
			mTip.setText(getContext().getString(R.string.tc_my_loading));
			mTip.setVisibility(View.VISIBLE);
		} else {
			// Hiding the tip here goes with mHasNextPage being false, which also makes onScroll2
			// stop asking for pages.
			mTip.setVisibility(View.GONE);
		}
	}

	public static interface MoreRefreshListener {
		void onLoadMore();
	}
}

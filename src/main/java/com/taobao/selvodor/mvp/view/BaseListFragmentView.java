/*
 * Gives fragments the same bridge between a pull-to-refresh list and an MVP list presenter.
 * initCustomView() takes the widget from getListView(). If openLoadMore() and openRefresh() allow
 * it, it registers this object for auto load-more and for pull-from-start refresh. Gestures and
 * the refresh button call the presenter's requestData() or loadMoreData(). The presenter reports
 * back through setAdapter(), stopRefreshing() and the loadMore* methods, each of which does
 * nothing while the widget is still unset.
 */
package com.taobao.selvodor.mvp.view;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.ui.widget.TMListView;

import mtopsdk.mtop.domain.MtopResponse;

public abstract  class BaseListFragmentView<V extends BaseListContract.IListPresenter, X extends TMPullToRefreshListView> extends BaseFragmentView<V> implements PullToRefreshBase.OnRefreshListener, BaseListContract.IListView<BaseAdapter>, TMListView.loadMoreListener {

    /**
     * Null until initCustomView() runs. The callback methods check it before touching the inner
     * TMListView.
     */
    private X mListView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Overriding with false keeps auto load-more off, so the list never calls onLoadMore().
     */
    @Override
    public boolean openLoadMore(){
        return true;
    }

    /**
     * With false, no refresh listener is attached, and pulling the list cannot start a reload.
     */
    public boolean openRefresh(){
        return true;
    }

    /**
     * Called once from initCustomView(). It must return a non-null widget whose refreshable view
     * is a TMListView, since neither is checked there.
     */
    protected abstract X getListView();

    @Override
    public void initCustomView() {
        mListView = getListView();
        // 加载更多
        if (openLoadMore())
            ((TMListView) mListView.getRefreshableView())
                    .enableAutoLoadMore(getContext(), this);
        // 下拉刷新
        if(openRefresh()) {
            // Only a pull from the top of the list triggers onRefresh().
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.setOnRefreshListener(this);
        }
    }



    @Override
    public void setAdapter(BaseAdapter adapter) {
        if (mListView != null && mListView.getRefreshableView() != null)
            ((TMListView) mListView.getRefreshableView()).setAdapter(adapter);
    }

    @Override
    public void stopRefreshing() {
        if (mListView != null)
            mListView.onRefreshComplete();
    }

    @Override
    public void loadMoreSuccessWithMore() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "loadMoreSuccessWithMore");
        if (mListView != null && mListView.getRefreshableView() != null)
            ((TMListView) mListView.getRefreshableView()).loadMoreOnSuccessWithMore();
    }

    @Override
    public void loadMoreSuccessFinish() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "loadMoreSuccessFinish");
        if (mListView != null && mListView.getRefreshableView() != null)
            ((TMListView) mListView.getRefreshableView()).loadMoreOnFinish();
    }

    @Override
    public void loadMoreFailByNetError() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "loadMoreFailByNetError");
        if (mListView != null && mListView.getRefreshableView() != null)
            ((TMListView) mListView.getRefreshableView()).loadMoreOnFail();
    }

    @Override
    public void loadMoreFailByError(MtopResponse mtopResponse) {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "loadMoreFailByError");
        // The response argument goes unused. Any failure marks the footer failed through
        // loadMoreOnFail().
        if (mListView != null && mListView.getRefreshableView() != null)
            ((TMListView) mListView.getRefreshableView()).loadMoreOnFail();
    }

    /**
     * 刷新按钮点击
     */
    @Override
    protected void onRefreshBtnClick() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onRefreshBtnClick");
        // Clears any pull-refresh indicator and shows the loading state before reloading the first
        // page. Without a presenter the click is ignored.
        if (getPresenter() != null) {
            stopRefreshing();
            showLoading();
            getPresenter().requestData();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onRefresh");
        // The pull indicator stays visible until stopRefreshing() runs.
        if (getPresenter() != null)
            getPresenter().requestData();
    }

    @Override
    public void onLoadMore() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onLoadMore");
        // Called by TMListView once auto load-more was enabled with this listener.
        if (getPresenter() != null)
            getPresenter().loadMoreData();
    }


}

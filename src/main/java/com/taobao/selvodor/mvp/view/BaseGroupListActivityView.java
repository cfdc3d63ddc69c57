/*
 * Adds pull-to-refresh and load-more handling for an expandable list to the activity base. The
 * list widget comes from getListView during initCustomView, which the base class calls while it
 * builds the layout. setAdapter and the load-more result methods reach the inner expandable list
 * through that widget. Pull-down and the refresh button call requestData, and reaching the bottom
 * calls loadMoreData. The presenter reports back through stopRefreshing and the four loadMore
 * result methods, which update the list's load-more state.
 */
package com.taobao.selvodor.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshExpandableListView;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.ui.widget.TMExpandableListView;

import mtopsdk.mtop.domain.MtopResponse;

/**
 *
 * @param <V> 绑定的Presenter
 * @param <X> ListView
 */
public abstract class BaseGroupListActivityView<V extends BaseListContract.IListPresenter, X extends TMPullToRefreshExpandableListView>
        extends BaseActivityView<V> implements PullToRefreshBase.OnRefreshListener, BaseListContract.IListView<BaseAdapter>, TMExpandableListView.loadMoreListener {

    /**
     * Stays null until initCustomView runs; every list method here checks for null and does
     * nothing before then.
     */
    private X mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected abstract X getListView();

    @Override
    public void initCustomView() {
        // Called from BaseActivityView.initBaseView after the content view is added to the
        // container, so the list is set before the presenter is built.
        mListView = getListView();
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        if(mListView != null && mListView.getRefreshableView() != null){
            // The refreshable view is cast to TMExpandableListView, and a different inner view
            // type would throw ClassCastException.
            TMExpandableListView listView = (TMExpandableListView)mListView.getRefreshableView();
            listView.setAdapter(adapter);
        }
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefreshing() {
        if(mListView != null){
            mListView.onRefreshComplete();
        }
    }

    /**
     * 加载成功 还有更多数据
     */
    public void loadMoreSuccessWithMore(){
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreSuccessWithMore");
        if(mListView != null && mListView.getRefreshableView() != null){
            TMExpandableListView listView = (TMExpandableListView)mListView.getRefreshableView();
            listView.loadMoreOnSuccessWithMore();
        }
    }

    /**
     * 加载成功 没有更多数据了
     */
    public void loadMoreSuccessFinish(){
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreSuccessFinish");
        if(mListView != null && mListView.getRefreshableView() != null){
            TMExpandableListView listView = (TMExpandableListView)mListView.getRefreshableView();
            listView.loadMoreOnFinish();
        }
    }

    /**
     * 加载失败 网络问题
     */
    public void loadMoreFailByNetError(){
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreFailByNetError");
        if(mListView != null && mListView.getRefreshableView() != null){
            TMExpandableListView listView = (TMExpandableListView)mListView.getRefreshableView();
            listView.loadMoreOnFail();
        }
    }

    /**
     * 加载失败 接口返回错误信息
     */
    public void loadMoreFailByError(MtopResponse response){
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreFailByError");
        if(mListView != null && mListView.getRefreshableView() != null){
            TMExpandableListView listView = (TMExpandableListView)mListView.getRefreshableView();
            // Ends in the same loadMoreOnFail call as a network failure.
            listView.loadMoreOnFail();
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onRefreshBtnClicked(View v) {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefreshBtnClicked");
        if(getPresenter() != null){
            // Closes any pull refresh in progress before switching to full-page loading.
            stopRefreshing();
            showLoading();
            getPresenter().requestData();
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefresh");
        if(getPresenter() != null){
            // A pull-down shows no full-page loading indicator, unlike the refresh-button path.
            getPresenter().requestData();
        }
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        TaoLog.Logi("[MVP]|[Activity]|" + getClass().getSimpleName(), "onLoadMore");
        if(getPresenter() != null){
            getPresenter().loadMoreData();
        }
    }
}

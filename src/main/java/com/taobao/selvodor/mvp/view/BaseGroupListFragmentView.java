/*
 * Fragment version of the expandable-list base, adding pull-to-refresh and load-more handling on
 * top of BaseFragmentView. The list widget is obtained from getListView. setAdapter,
 * stopRefreshing and the load-more result methods act on that widget or its inner
 * TMExpandableListView, and do nothing while it is null. Pull-down and the refresh button call
 * requestData on the presenter, and reaching the end of the list calls loadMoreData. Each of these
 * skips the call when no presenter exists.
 */
package com.taobao.selvodor.mvp.view;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshExpandableListView;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.ui.widget.TMExpandableListView;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseGroupListFragmentView<V extends BaseListContract.IListPresenter, X extends TMPullToRefreshExpandableListView>
        extends BaseFragmentView<V> implements PullToRefreshBase.OnRefreshListener, BaseListContract.IListView<BaseAdapter>, TMExpandableListView.loadMoreListener {

    private X mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getListView runs here, before onCreateView has inflated anything; initCustomView calls
        // it again once the content view is in place, and that later result replaces this one.
        mListView = getListView();
    }

    protected abstract X getListView();

    @Override
    public void initCustomView() {
        // Runs from BaseFragmentView.initBaseView only within the first onCreateView, since later
        // calls reuse the cached view tree.
        mListView = getListView();
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        if(mListView != null && mListView.getRefreshableView() != null){
            // The inner view must be a TMExpandableListView, or this cast throws
            // ClassCastException.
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
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "loadMoreSuccessWithMore");
        if(mListView != null && mListView.getRefreshableView() != null){
            TMExpandableListView listView = (TMExpandableListView)mListView.getRefreshableView();
            listView.loadMoreOnSuccessWithMore();
        }
    }

    /**
     * 加载成功 没有更多数据了
     */
    public void loadMoreSuccessFinish(){
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "loadMoreSuccessFinish");
        if(mListView != null && mListView.getRefreshableView() != null){
            TMExpandableListView listView = (TMExpandableListView)mListView.getRefreshableView();
            listView.loadMoreOnFinish();
        }
    }

    /**
     * 加载失败 网络问题
     */
    public void loadMoreFailByNetError(){
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "loadMoreFailByNetError");
        if(mListView != null && mListView.getRefreshableView() != null){
            TMExpandableListView listView = (TMExpandableListView)mListView.getRefreshableView();
            listView.loadMoreOnFail();
        }
    }

    /**
     * 加载失败 接口返回错误信息
     */
    public void loadMoreFailByError(MtopResponse response){
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "loadMoreFailByError");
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
    protected void onRefreshBtnClick() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onRefreshBtnClick");
        if(getPresenter() != null){
            // Closes any pull refresh in progress before the full-page loading indicator is shown
            // and data is requested again.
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
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onRefresh");
        if(getPresenter() != null){
            // A pull-down requests data without the full-page loading indicator that the refresh
            // button shows.
            getPresenter().requestData();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        TaoLog.Logi("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onLoadMore");
        if(getPresenter() != null){
            getPresenter().loadMoreData();
        }
    }
}

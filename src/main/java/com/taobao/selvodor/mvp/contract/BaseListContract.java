/*
 * Defines paged list loading: request parameters carry a page number and page size, a response
 * carries one page of items plus a total count, and the model keeps the accumulated items for the
 * view's adapter. The presenter starts with requestData and asks for later pages with
 * loadMoreData. The model's listener reports each page with a can-load-more flag or a load-more
 * failure, and the view turns these into load-more states and stops its refresh indicator.
 */
package com.taobao.selvodor.mvp.contract;

import com.taobao.alijk.adapter.provider.IItemBean;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public interface BaseListContract {
    interface IListApiInData {
        /**
         * 读取当前page的页数
         *
         * @return
         */
        int getPageNum();

        /**
         * 设置当前的page的页数
         *
         * @param pageNum
         */
        void setPageNum(int pageNum);

        /**
         * 读取当前的page的最大每页条数
         *
         * @return
         */
        int getPageSize();

        /**
         * 设置当前的page的最大每页条数
         *
         * @param pageSize
         */
        void setPageSize(int pageSize);
    }

    /**
     * Item list without a total; IListApiOutData adds the count the models use to decide whether
     * more pages remain.
     */
    interface IListApiBaseOutData<Z> {

        /**
         * 返回列表数据的列表
         *
         * @return
         */
        List<Z> getListData();
    }

    interface IListApiOutData<Z> extends IListApiBaseOutData<Z> {
        /**
         * 返回列表中所有的条数, 0表示返回数据中没有此信息,暂且认为pageSize个数据时可以继续加载更多
         *
         * @return
         */
        int getTotalCount();

    }

    interface IListDataListener extends BaseContract.IDataListener {

        /**
         * 列表数据变化通知
         *
         * @param canLoadMore
         */
        void notifyListDataChange(boolean canLoadMore);

        void notifyLoadMoreFailByError(MtopResponse mtopResponse);

        void notifyLoadMoreFailByNetError();
    }

    interface IListPresenter extends BaseContract.IPresenter {
        /** new request for load more data */
        void loadMoreData();
    }

    interface IListModel<Z extends IItemBean, T extends BaseContract.IDataListener, V extends BaseContract
            .ISessionListener> extends BaseContract.IModel<T, V> {

        void requestMoreData();

        int getCount();

        Z getItem(int position);

        List<Z> getListData();

    }

    /**
     * T is the adapter type handed to setAdapter.
     */
    interface IListView<T> extends BaseContract.IView {
        void setAdapter(T adapter);

        /** In order that we can control the load more behavior in list */
        boolean openLoadMore();

        void loadMoreSuccessWithMore();

        void loadMoreSuccessFinish();

        void loadMoreFailByNetError();

        void loadMoreFailByError(MtopResponse mtopResponse);

        void stopRefreshing();
    }
}

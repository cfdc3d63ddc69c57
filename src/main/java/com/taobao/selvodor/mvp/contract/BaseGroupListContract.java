/*
 * Extends the list contract to two-level data: a response yields groups, each group yields its own
 * child list, and the model answers group and child counts and lookups by position so a two-level
 * list can read it. Paging and load-more reuse the flat list's data listener and presenter; the
 * group view and presenter add nothing of their own.
 */
package com.taobao.selvodor.mvp.contract;

import java.util.List;

public interface BaseGroupListContract {

    interface IGroupListApiOutData<X extends IListApiOutGroupData> {

        /**
         * 返回列表中所有的Group的条数
         *
         * @return
         */
        int getTotalCount();

        /**
         * 返回列表中所有的Group的数据解析出来的列表
         *
         * @return
         */
        List<X> getGroupListData();
    }

    interface IListApiOutGroupData<Y> {
        /**
         * 返回列表中Group所对应的Child数据的列表
         *
         * @return
         */
        List<Y> getChildListData();
    }

    interface IGroupListModel<X extends IListApiOutGroupData<Y>, Y, T extends BaseListContract.IListDataListener, V
            extends BaseContract.ISessionListener> extends BaseContract.IModel<T,
            V> {
        void requestMoreData();

        int getGroupCount();

        int getChildCount(int groupPosition);

        X getGroupItem(int groupPosition);

        Y getChildItem(int groupPosition, int childPosition);

        List<X> getGroupListData();

        List<Y> getChildListData(int groupPosition);

    }

    interface IGroupListView<T> extends BaseListContract.IListView<T> {

    }

    interface IGroupListPresenter extends BaseListContract.IListPresenter {

    }

}

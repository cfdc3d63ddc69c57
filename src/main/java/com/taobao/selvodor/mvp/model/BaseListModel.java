/*
 * Pages a flat list from the main remote request, accumulating items in one list that the view's
 * adapter reads. request rebuilds the paging parameters from the subclass's initial page and page
 * size and sends the first page; requestMoreData resends the same parameters with the next page
 * number. Each send records its request type, so onSuccess and onError can tell main responses
 * from secondary ones. In mock mode both entry points skip the network and call onSuccess
 * directly. The first page, matched against the subclass's own initial page number, replaces the
 * list; later pages append and report whether more remain.
 */
package com.taobao.selvodor.mvp.model;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvp.BaseListApiInData;
import com.taobao.selvodor.mvp.MVPConstant;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * implements IRemoteBusinessListener 分页请求列表数据的model, 初始页由getInitPageNum()决定.
 */

public abstract class BaseListModel<Z extends IItemBean, K extends BaseRemoteBusiness, T extends BaseListContract
        .IListDataListener, V extends BaseContract.ISessionListener, M extends BaseListApiInData> extends BaseModel<K,
        T, V, M> implements BaseListContract.IListModel<Z, T, V>, IRemoteBusinessRequestListener {

    // partly variables
    private ArrayList<Z> dataList;
    /**
     * Null until request() runs; each request() replaces it with a new produceApiInData result,
     * and requestMoreData does nothing while it is null.
     */
    private M mListApiInData;
    /**
     * Holds -1 until request() copies getInitPageNum into it; the success and error handlers
     * compare the current page with it to detect the first page.
     */
    private int initPageNum = -1;

    // initial variables
    private int currentInPageNum = 1;

    public BaseListModel(T dataListener, V sessionListener, Bundle param) {
        super(dataListener, sessionListener, param);
        // Only prepares the empty list; no parameters exist and no request is sent until request()
        // is called.
        clearListDataAndInit();
    }

    public void requestMoreData() {
        TaoLog
                .Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                         .getSimpleName(), "requestMoreData|pageNum:" +
                currentInPageNum + "|isMock:" + isMock());
        if (mListApiInData != null) {
            mListApiInData.setPageNum(currentInPageNum);
            if (isMock()) {
                // Mock mode records -1 as the main type and calls onSuccess with no business,
                // request or data; onSuccess then substitutes mockData.
                setMainRequestType(-1);
                onSuccess(null, null, -1, null);
            } else {
                // makeRequest's return value becomes the main request type; callbacks whose type
                // differs are routed to the secondary hooks.
                int requestType = makeRequest(this.mBusiness, mListApiInData);
                setMainRequestType(requestType);
            }

        }
    }

    @Override
    public M getApiInData() {
        return this.mListApiInData;
    }

    @Override
    public void request() {
        // A fresh parameter object per call restarts paging from the initial page, so request()
        // also serves as a refresh.
        mListApiInData = produceApiInData();
        initPageNum = getInitPageNum();
        currentInPageNum = initPageNum;
        mListApiInData.setPageNum(initPageNum);
        mListApiInData.setPageSize(getPageSize());
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "request|pageNum:" + initPageNum +
                "|pageSize:" + getPageSize() + "|isMock:" + isMock());
        if (isMock()) {
            setMainRequestType(-1);
            onSuccess(null, null, -1, null);
        } else {
            setMainRequestType(makeRequest(this.mBusiness, mListApiInData));
        }
    }

    @Override
    protected boolean openMock() {
        return false;
    }

    @Override
    protected Object mockData() {
        return null;
    }

    // --------init SET------

    private void clearListDataAndInit() {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                      .getSimpleName(), "clearListDataAndInit");

        if (dataList == null) {
            dataList = new ArrayList<Z>();
        } else {
            dataList.clear();
        }

    }

    @Override
    protected void onFailForSecondaryRequest(RemoteBusiness business, Object request, int requestType, MtopResponse
            mtopResponse) {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                      .getSimpleName(), "onFailForSecondaryRequest|mtopResponse" +
                ".getRetMsg:" + mtopResponse.getRetMsg());
    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteBusiness business, Object request, int requestType, Object data) {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                      .getSimpleName(), "onSuccessForSecondaryRequest");
    }

    // ----GET SET for Data---

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Z getItem(int position) {
        // position is not checked; an index outside the list throws from ArrayList.get.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public List<Z> getListData() {
        // Returns the live list, which onSuccess and onError clear and refill in place;
        // setListData swaps in a new instance, so a list obtained before that call no longer
        // tracks the model.
        return this.dataList;
    }

    protected void setListData(@NonNull List<Z> datalist) {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                      .getSimpleName(), "setListData|DataSize:" + datalist.size());
        // Copies item by item into a new list, so later changes to the caller's list do not reach
        // the model.
        ArrayList<Z> temp = new ArrayList<Z>();
        for (Z item : datalist) {
            temp.add(item);
        }
        this.dataList = temp;
    }

    @Override
    public void onError(RemoteBusiness business, Object request, int requestType, MtopResponse mtopResponse) {

        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                      .getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse
                .getRetMsg());

        if (requestType == getMainRequestType()) {
            if (ResponseUtils.isNetWorkError(mtopResponse)) {
                if (getDataListener() != null) {
                    // On the first page the list is emptied before the net-error report; later
                    // pages keep loaded items and report a load-more failure.
                    if (mListApiInData.getPageNum() == initPageNum) {
                        this.getListData().clear();
                        getDataListener().notifyNetError();
                    } else {
                        getDataListener().notifyLoadMoreFailByNetError();
                    }
                }
            } else if (ResponseUtils.isSessionInValid(mtopResponse)) {
                if (getSessionListener() != null) {
                    getSessionListener().notifySessionInvalid();
                }
            } else {
                if (getDataListener() != null) {
                    if (mListApiInData.getPageNum() == initPageNum) {
                        this.getListData().clear();
                        getDataListener().notifyDataOnError(mtopResponse);
                    } else {
                        getDataListener().notifyLoadMoreFailByError(mtopResponse);
                    }
                }
            }

        } else {
            onFailForSecondaryRequest(business, request, requestType, mtopResponse);
        }

    }

    @Override
    public void onSuccess(RemoteBusiness business, Object request, int requestType, Object data) {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "onSuccess");

        // Without a data listener nothing is handled, including secondary responses.
        if (getDataListener() != null) {
            if (isMock() || requestType == getMainRequestType()) {
                if (isMock()) {
                    data = mockData();
                }

                if (data == null) {
                    getDataListener().notifyDataEmpty();
                } else {
                    if (data instanceof BaseListContract.IListApiOutData) {
                        List<Z> listData = ((BaseListContract.IListApiOutData) data).getListData();
                        int totalCount = ((BaseListContract.IListApiOutData) data).getTotalCount();

                        // The first page always clears the list first, then an empty first page
                        // ends with notifyDataEmpty.
                        if (mListApiInData.getPageNum() == initPageNum) {
                            this.getListData().clear();
                            if (listData == null || listData.size() == 0) { // API返回0条数据
                                getDataListener().notifyDataEmpty();
                                return;
                            }
                        }

                        if (listData != null && listData.size() > 0) {

                            // canLoadMore starts true, so with a zero total a full page allows
                            // more: pageSize 20 with 20 items keeps it true, 15 items makes it
                            // false.
                            boolean canLoadMore = true;
                            if (totalCount == 0) {
                                // good : total count设置为0, 表示此次请求返回条数小于请求条数,表示已到最大值.加载更多取消
                                if (listData.size() < mListApiInData.getPageSize()) {
                                    canLoadMore = false;
                                }
                            } else {
                                // The first page counts as one page even when the initial page
                                // number is 0, where pageNum * pageSize would give 0; with initial
                                // page 1, page 3 of size 20 gives 60, so total 55 stops load-more
                                // and total 61 allows it.
                                int currentAllSize = (mListApiInData.getPageNum() == initPageNum ? mListApiInData
                                        .getPageSize() : (mListApiInData.getPageNum() - initPageNum + 1) * mListApiInData
                                        .getPageSize());
                                if (totalCount <= currentAllSize) {
                                    canLoadMore = false;
                                }
                            }

                            // The hook sees only the new page before it joins the list;
                            // afterMainRequestDataAdded runs once the list holds it.
                            beforeMainRequestDataAdded(listData);// MainRequest的数据添加之前方法
                            this.getListData().addAll(listData);
                            afterMainRequestDataAdded();// MainRequest的数据添加之后

                            // Advanced only after a non-empty page, so a retry after failure asks
                            // for the same page.
                            currentInPageNum++;
                            getDataListener().notifyListDataChange(canLoadMore);
                        } else {
                            // A later page with no items reports the list as finished without
                            // advancing the counter.
                            getDataListener().notifyListDataChange(false);
                        }

                    }
                }

            } else {
                onSuccessForSecondaryRequest(business, request, requestType, data);
            }
        }
    }

    @Override
    protected void saveRequestData(RemoteBusiness business, Object request, int requestType, Object data) {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                      .getSimpleName(), "saveRequestData");
    }

    protected void beforeMainRequestDataAdded(List newDataPiece) {

    }

    protected void afterMainRequestDataAdded() {

    }

    /**
     * Called at the start of every request(); the result must be non-null since its page number is
     * set straight away.
     */
    protected abstract M produceApiInData();

    /**
     * Read on each request(); the first-page checks compare against this value, so paging may
     * start from 0 or 1.
     */
    protected abstract int getInitPageNum();

    /**
     * Items per page; it is also the threshold for the zero-total rule in onSuccess.
     */
    protected abstract int getPageSize();

}

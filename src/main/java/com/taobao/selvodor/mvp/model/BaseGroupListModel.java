/*
 * Pages grouped data from the main remote request into one growing list of groups and reports each
 * outcome to the data and session listeners. Construction builds the paging parameters from the
 * subclass's initial page and page size. requestMoreData stamps the next page number and calls
 * request, and onSuccess or onError, matched against the main request type, append groups or
 * report failures. Page 1 replaces the list and reports errors as whole-screen states, while later
 * pages append and report load-more results. Responses of other request types go to the
 * secondary-request hooks, which here only log.
 */
package com.taobao.selvodor.mvp.model;

import android.os.Bundle;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvp.BaseListApiInData;
import com.taobao.selvodor.mvp.MVPConstant;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.mvp.contract.BaseGroupListContract;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseGroupListModel<X extends BaseGroupListContract.IListApiOutGroupData<Y>, Y, K extends
        BaseRemoteBusiness, T extends BaseListContract.IListDataListener,
        V extends BaseContract.ISessionListener,
        M extends BaseListApiInData> extends
                                                                                                 BaseModel<K, T, V,
                                                                                                         M> implements
                                                                                                                 BaseGroupListContract
                                                                                                                         .IGroupListModel<X,
                                                                                                                                 Y,
                                                                                                                                 T,
                                                                                                                                 V> {

    // partly variables
    private ArrayList<X> groupDataList;
    /**
     * Built once in the constructor and reused; within this class only its page number changes
     * afterwards, in requestMoreData.
     */
    private M apiInData;

    // initial variables
    private int currentInPageNum = 1;

    public BaseGroupListModel(T dataListener, V sessionListener, Bundle param) {
        super(dataListener, sessionListener, param);
        // Runs during construction, so subclass overrides of produceApiInData, setInitPageNum and
        // setPageSize execute before the subclass's own field initializers and must not depend on
        // them.
        clearListDataAndInit();
    }

    private void clearListDataAndInit() {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "clearListDataAndInit");

        if (groupDataList == null) {
            groupDataList = new ArrayList<X>();
        } else {
            groupDataList.clear();
        }
        // The counter starts at the subclass's initial page and advances only after a page that
        // returned groups.
        currentInPageNum = setInitPageNum();
        apiInData = produceApiInData();
        apiInData.setPageNum(currentInPageNum);
        apiInData.setPageSize(setPageSize());
    }

    public void requestMoreData() {
        TaoLog.Logi(
                MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                  .getSimpleName(), "requestMoreData|pageNum:" + currentInPageNum);

        // A null from produceApiInData makes this call do nothing; after a failed or empty page
        // the same page number is sent again, since the counter did not move.
        if (apiInData != null) {
            apiInData.setPageNum(currentInPageNum);
            request();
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

    @Override
    public int getGroupCount() {
        return groupDataList != null ? groupDataList.size() : 0;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Returns 0 when the group or its child list is null; a groupPosition outside the list
        // still throws from ArrayList.get.
        return groupDataList != null && groupDataList.get(groupPosition) != null && groupDataList.get(groupPosition)
                .getChildListData() != null ? groupDataList.get(groupPosition)
                .getChildListData()
                .size() : 0;
    }

    @Override
    public X getGroupItem(int groupPosition) {
        return groupDataList != null ? groupDataList.get(groupPosition) : null;
    }

    @Override
    public Y getChildItem(int groupPosition, int childPosition) {
        return groupDataList != null && groupDataList.get(groupPosition) != null && groupDataList.get(groupPosition)
                .getChildListData() != null ? groupDataList
                .get(groupPosition)
                .getChildListData()
                .get(childPosition) : null;
    }

    @Override
    public List<X> getGroupListData() {
        // Returns the live list, not a copy; onSuccess clears and refills this same instance, so a
        // holder of it sees every page.
        return groupDataList;
    }

    @Override
    public List<Y> getChildListData(int groupPosition) {
        return groupDataList != null && groupDataList.get(groupPosition) != null ? groupDataList.get(groupPosition)
                .getChildListData() : null;
    }

    @Override
    public void onError(RemoteBusiness business, Object request, int requestType, MtopResponse mtopResponse) {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                      .getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse
                .getRetMsg());

        // Only the main request's failures reach the list listeners; any other request type goes
        // to the secondary hook.
        if (requestType == getMainRequestType()) {
            if (ResponseUtils.isNetWorkError(mtopResponse)) {
                if (getDataListener() != null) {
                    // On page 1 a network failure is reported through notifyDataEmpty; on later
                    // pages through notifyLoadMoreFailByNetError, leaving loaded groups in place.
                    if (apiInData.getPageNum() == 1) {
                        getDataListener().notifyDataEmpty();
                    } else {
                        getDataListener().notifyLoadMoreFailByNetError();
                    }
                }
            } else if (ResponseUtils.isSessionInValid(mtopResponse)) {
                if (getSessionListener() != null) {
                    getSessionListener().notifySessionInvalid();
                }

            }

            // This check stands apart from the chain above, so a session-invalid response notifies
            // the session listener and then also the data listener as an error.
            if (!ResponseUtils.isNetWorkError(mtopResponse) && getDataListener() != null) {
                if (apiInData.getPageNum() == 1) {
                    getDataListener().notifyDataOnError(mtopResponse);
                } else {
                    getDataListener().notifyLoadMoreFailByError(mtopResponse);
                }
            }
        } else {
            onFailForSecondaryRequest(business, request, requestType, mtopResponse);
        }
    }

    @Override
    public void onSuccess(RemoteBusiness business, Object request, int requestType, Object data) {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass().getSimpleName(), "onSuccess");

        if (getDataListener() != null) {
            // In mock mode the request type is ignored and data is replaced by mockData, which
            // returns null in this class, so a mock run without an override ends in
            // notifyDataEmpty.
            if (isMock() || requestType == getMainRequestType()) {
                if (isMock()) {
                    data = mockData();
                }

                if (data == null) {
                    getDataListener().notifyDataEmpty();
                } else {
                    if (data instanceof BaseGroupListContract.IGroupListApiOutData) {
                        if (apiInData == null) {
                            getDataListener().notifyDataEmpty();
                        } else {

                            List<X> dataGroupList = ((BaseGroupListContract.IGroupListApiOutData) data)
                                    .getGroupListData();
                            int totalCount = ((BaseGroupListContract.IGroupListApiOutData) data).getTotalCount();

                            // A negative total skips all handling, so neither the list nor the
                            // listener is touched.
                            if (totalCount >= 0) {
                                // First-page handling compares with the literal page 1, so a
                                // setInitPageNum other than 1 sends the first response down the
                                // later-page path.
                                if (apiInData.getPageNum() == 1) {
                                    if (dataGroupList != null && dataGroupList.size() > 0) {
                                        // The list is cleared only when page 1 brings groups; an
                                        // empty page 1 reports notifyDataEmpty and keeps the
                                        // previous groups in the list.
                                        getGroupListData().clear();
                                        currentInPageNum++;
                                        getGroupListData().addAll(dataGroupList);
                                        // More pages exist when the total exceeds one page: with
                                        // pageSize 20, total 45 gives true and total 20 gives
                                        // false.
                                        getDataListener().notifyListDataChange(
                                                ((BaseGroupListContract.IGroupListApiOutData) data)
                                                .getTotalCount() > apiInData.getPageSize());
                                    } else {
                                        getDataListener().notifyDataEmpty();
                                    }
                                } else {
                                    // A later page with no groups sends no notification and leaves
                                    // the counter unchanged.
                                    if (dataGroupList != null && dataGroupList.size() > 0) {
                                        currentInPageNum++;
                                        getGroupListData().addAll(dataGroupList);
                                        // Loaded-so-far is pageNum times pageSize: page 3 of size
                                        // 20 gives 60, so total 61 allows more and total 60 stops.
                                        getDataListener().notifyListDataChange(
                                                ((BaseGroupListContract.IGroupListApiOutData) data)
                                                .getTotalCount() > apiInData.getPageNum() * apiInData.getPageSize());
                                    }
                                }

                            }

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

    @Override
    protected void onFailForSecondaryRequest(RemoteBusiness business, Object request, int requestType, MtopResponse
            mtopResponse) {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                      .getSimpleName(), "onFailForSecondaryRequest|mtopResponse" +
                ".getRetMsg:" + mtopResponse.getRetMsg());
    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteBusiness business, Object request, int requestType, Object
            data) {
        TaoLog.Logi(MVPConstant.LOG_MODEL + "|" + this.getClass()
                                                      .getSimpleName(), "onSuccessForSecondaryRequest");
    }

    /**
     * Called from the constructor; the result must be non-null because its page number and size
     * are set straight away.
     */
    protected abstract M produceApiInData();

    protected abstract int setInitPageNum();

    protected abstract int setPageSize();
}

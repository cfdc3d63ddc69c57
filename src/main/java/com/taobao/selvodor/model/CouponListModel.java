/*
 * Supplies BaseListModel with a CouponBusiness, a request built from the current tab, and paging
 * of 20 items per page starting at page 1. The same presenter acts as both the data listener and
 * the session listener.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.selvodor.activity.CouponListActivity;
import com.taobao.selvodor.business.CouponBusiness;
import com.taobao.selvodor.business.in.QueryPacketInData;
import com.taobao.selvodor.business.out.itembean.CouponItemBean;
import com.taobao.selvodor.mvp.model.BaseListModel;
import com.taobao.selvodor.presenter.CouponListPresenter;

/**
 * 红包列表：按当前tab（CouponListActivity.TAB_ID_VALID / TAB_ID_INVALID）分页查询
 */
public class CouponListModel extends BaseListModel<CouponItemBean, CouponBusiness, CouponListPresenter,
        CouponListPresenter, QueryPacketInData> {

    /**
     * Tab shown first; its value is copied into the request status.
     */
    private int mType = CouponListActivity.TAB_ID_VALID;

    public CouponListModel(CouponListPresenter dataListener, CouponListPresenter sessionListener, Bundle args) {
        super(dataListener, sessionListener, args);
    }

    /**
     * 切换tab后从第一页重新请求
     */
    public void changeType(int type) {
        mType = type;
        // The tab is stored before request() so that produceApiInData picks up the new status.
        request();
    }

    @Override
    protected QueryPacketInData produceApiInData() {
        QueryPacketInData inData = new QueryPacketInData();
        // Only the status is set here; no paging fields are set in this method.
        inData.status = mType;
        return inData;
    }

    @Override
    protected int makeRequest(CouponBusiness business, QueryPacketInData requestData) {
        business.queryRedPacket(requestData);
        // Starts the call, then returns the CouponBusiness type constant of the API that was
        // queried.
        return CouponBusiness.TYPE_API_QUERY_RED_PACKET;
    }

    @Override
    protected CouponBusiness produceBussiness() {
        return new CouponBusiness();
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected int getPageSize() {
        return 20;
    }
}

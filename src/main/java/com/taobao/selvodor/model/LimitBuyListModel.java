/*
 * Supplies the paged list of limited-time-sale products. BaseListModel drives the paging and asks
 * this class for a page size of 20 and a first page number of 1. It also asks for request data
 * built from the Bundle arguments and for a MedicineSearchBusiness that sends the data through
 * searchLimitBuyMedicine. Results come back through onSuccess and onError. onSuccess tells the
 * data listener's view whether to show the store info first and then hands off to the base class;
 * onError does these two steps in the opposite order.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.selvodor.business.MedicineSearchBusiness;
import com.taobao.selvodor.business.in.MedicineSearchInData;
import com.taobao.selvodor.business.out.MedicineSearchListItem;
import com.taobao.selvodor.business.out.MedicineSearchListOutData;
import com.taobao.selvodor.mvp.model.BaseListModel;
import com.taobao.selvodor.presenter.LimitBuySearchListPresenter;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 限时特价商品列表：按店铺、关键字和筛选条件分页查询参加限时活动的商品
 */
public class LimitBuyListModel extends
        BaseListModel<MedicineSearchListItem, MedicineSearchBusiness, LimitBuySearchListPresenter, LimitBuySearchListPresenter, MedicineSearchInData> {

    public LimitBuyListModel(LimitBuySearchListPresenter dataListener,
            LimitBuySearchListPresenter sessionListener, Bundle args) {
        super(dataListener, sessionListener, args);
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected MedicineSearchInData produceApiInData() {
        MedicineSearchInData inData = new MedicineSearchInData();
        // Defaults to "ALL" so a model built without arguments still queries every category; with
        // arguments, the getString fallback below keeps the same value when the key is missing.
        inData.category = "ALL";
        if (getArguments() != null) {
            // Missing keys give the Bundle defaults: false for search, null for the strings and 0
            // for orderBy.
            inData.search = getArguments().getBoolean("BUNDLE_KEY_SHOP_SEARCH");
            inData.shopId = getArguments().getString("BUNDLE_KEY_SHOP_ID");
            inData.keyword = getArguments().getString("BUNDLE_KEY_SHOP_KEYWORD");
            inData.orderBy = getArguments().getInt("BUNDLE_KEY_ORDER");
            inData.category = getArguments().getString("BUNDLE_KEY_CATEGORY", "ALL");
            inData.brand = getArguments().getString("BUNDLE_KEY_BAND");
            inData.specification = getArguments().getString("BUNDLE_KEY_SPECIFICATION");
        }
        return inData;
    }

    @Override
    protected int makeRequest(MedicineSearchBusiness business, MedicineSearchInData requestData) {
        business.searchLimitBuyMedicine(requestData);
        // onSuccess and onError compare against this returned type tag to recognise the search
        // response.
        return MedicineSearchBusiness.TYPE_MEDICINE_SEARCH;
    }

    @Override
    protected MedicineSearchBusiness produceBussiness() {
        return new MedicineSearchBusiness();
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object data, int requestType, Object responseData) {
        // A null response skips the empty check and goes straight to the base handling.
        if (requestType == MedicineSearchBusiness.TYPE_MEDICINE_SEARCH && responseData != null) {
            // The cast expects data to be the MedicineSearchInData that makeRequest sent; any
            // other type throws ClassCastException.
            MedicineSearchInData requestData = (MedicineSearchInData) data;
            MedicineSearchListOutData outData = (MedicineSearchListOutData) responseData;
            // Only the first page decides the empty state. For example, page 1 with no items shows
            // the store info, while an empty later page leaves the view unchanged.
            if (requestData.getPageNum() == getInitPageNum()) {
                getDataListener().getView().showStoreInfoWhenEmpty(
                        outData.getListData() == null || outData.getListData().size() == 0);
            }
        }
        super.onSuccess(remoteBusiness, data, requestType, responseData);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object data, int requestType, MtopResponse mtopResponse) {
        super.onError(remoteBusiness, data, requestType, mtopResponse);
        // A failed search shows the store info whatever page failed, and it does so after the base
        // class has handled the error.
        if (requestType == MedicineSearchBusiness.TYPE_MEDICINE_SEARCH) {
            getDataListener().getView().showStoreInfoWhenEmpty(true);
        }
    }
}

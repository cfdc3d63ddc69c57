/*
 * Loads pages of medicine search results, twenty per page from page 1, with request parameters
 * read from the argument bundle. On a pull refresh of a shop's list that is not a keyword search,
 * the first-page request becomes a store-info request instead. When that succeeds, the presenter
 * receives the store details and onSearchListRequest issues the list search with isAct 2.
 * mIsPullRefresh gates this detour and is cleared when it is taken, so it happens again only after
 * setPullRefreshFlag(true). Result items are flagged for shop and search use, and keyword searches
 * are reported to UTHelper with the returned item ids.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.selvodor.business.GetStoreInfoBusiness;
import com.taobao.selvodor.business.MedicineSearchBusiness;
import com.taobao.selvodor.business.in.GetStoreInfoInData;
import com.taobao.selvodor.business.in.MedicineSearchInData;
import com.taobao.selvodor.business.out.GetStoreInfoOutData;
import com.taobao.selvodor.business.out.MedicineSearchListItem;
import com.taobao.selvodor.business.out.MedicineSearchListOutData;
import com.taobao.selvodor.mvp.model.BaseListModel;
import com.taobao.selvodor.presenter.MedicineSearchListPresenter;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class MedicineSearchListModel extends
        BaseListModel<MedicineSearchListItem, MedicineSearchBusiness, MedicineSearchListPresenter, MedicineSearchListPresenter, MedicineSearchInData> {

	/**
	 * Kept from produceBussiness so onSearchListRequest can send a search outside the base class's
	 * paging flow.
	 */
	private MedicineSearchBusiness medicineSearchBusiness;
	/**
	 * Created on the first store-info request and registered with this model as its request
	 * listener.
	 */
	private GetStoreInfoBusiness storeInfoBusiness;
	/**
	 * Set once store info has arrived; from then on produceApiInData writes isAct 2 instead of 0.
	 */
	private boolean mIsStoreSearch = false;
	/**
	 * Starts true, so the first page of a shop list fetches store info before any search.
	 */
	private boolean mIsPullRefresh = true;

	public MedicineSearchListModel(MedicineSearchListPresenter dataListener,
			MedicineSearchListPresenter sessionListener, Bundle args) {
		super(dataListener, sessionListener, args);
	}

	@Override
	protected int getPageSize() {
		return 20;
	}

	@Override
	protected MedicineSearchInData produceApiInData() {
		MedicineSearchInData inData = new MedicineSearchInData();
		inData.category = "ALL";
		if (getArguments() != null) {
			inData.search = getArguments().getBoolean("BUNDLE_KEY_SHOP_SEARCH");
			inData.shopId = getArguments().getString("BUNDLE_KEY_SHOP_ID");
			inData.keyword = getArguments().getString("BUNDLE_KEY_SHOP_KEYWORD");
			inData.orderBy = getArguments().getInt("BUNDLE_KEY_ORDER");
			inData.category = getArguments().getString("BUNDLE_KEY_CATEGORY");
			inData.brand = getArguments().getString("BUNDLE_KEY_BAND");
			inData.specification = getArguments().getString("BUNDLE_KEY_SPECIFICATION");
			if (mIsStoreSearch)
				inData.isAct = 2;
			else
				inData.isAct = 0;
		}

		return inData;
	}

	@Override
	protected int makeRequest(MedicineSearchBusiness business,
			MedicineSearchInData requestData) {
		// All four conditions must hold, e.g. flag true, search false, shopId "s1", page 1 sends
		// the store-info request; page 2 of the same list goes to searchMedicine.
		if (mIsPullRefresh && !requestData.search
				&& !TextUtils.isEmpty(requestData.shopId)
				&& requestData.getPageNum() == getInitPageNum()) {
			// Cleared before sending, so a later first-page load searches directly.
			mIsPullRefresh = false;
			GetStoreInfoInData inData = new GetStoreInfoInData();
			inData.shopId = requestData.shopId;
			if (storeInfoBusiness == null) {
				storeInfoBusiness = new GetStoreInfoBusiness();
				storeInfoBusiness.setRemoteBusinessRequestListener(this);
			}
			storeInfoBusiness.getStoreInfo(inData);
		} else {
			business.searchMedicine(requestData);
		}
		// Both branches return 21, the request type that onSuccess and onError check.
		return 21;
	}

	@Override
	protected void onSuccessForSecondaryRequest(RemoteBusiness remoteBusiness,
			Object requestContext, int requestType, Object data) {
		if (requestType == 22) {
			getDataListener().notifyDetailInfoChanged((GetStoreInfoOutData) data);
			mIsStoreSearch = true;
			// The list is loaded only after the store details have been passed on, and now with
			// mIsStoreSearch set.
			onSearchListRequest();
		}
	}

	/**
	 * Builds a fresh first-page request and forces isAct to 2 whatever the flag holds;
	 * produceBussiness must have run first, since medicineSearchBusiness is only set there.
	 */
	public void onSearchListRequest() {
        MedicineSearchInData requestData = produceApiInData();
        requestData.setPageNum(getInitPageNum());
        requestData.setPageSize(getPageSize());
        requestData.isAct = 2;
        medicineSearchBusiness.searchMedicine(requestData);
	}

	@Override
	protected MedicineSearchBusiness produceBussiness() {
		medicineSearchBusiness = new MedicineSearchBusiness();
		return medicineSearchBusiness;
	}

	@Override
	protected int getInitPageNum() {
		return 1;
	}

	@Override
	public void onSuccess(RemoteBusiness remoteBusiness, Object data,
			int requestType, Object responseData) {
		if (requestType == 21) {
			MedicineSearchInData requestData = (MedicineSearchInData) data;
			MedicineSearchListOutData outData = (MedicineSearchListOutData) responseData;

			// Collects each item id followed by ";", so ids 5 and 7 give "5;7;".
			StringBuilder ids = new StringBuilder();
			if (outData.getListData() != null)
			for (MedicineSearchListItem item : outData.getListData()) {
		        if (!TextUtils.isEmpty(requestData.shopId)) {
		            item.isShop = true;
                }
		        if (requestData.search)
		            item.isSearch = true;
		        ids.append(item.itemId).append(";");
			}

			// Only the first page decides whether the store info is shown for an empty result; a
			// null or empty list counts as empty.
			if (requestData.getPageNum() == getInitPageNum()) {
				getDataListener().getView().showStoreInfoWhenEmpty(
						outData.getListData() == null || outData.getListData().size() == 0);
			}
			if (requestData.search) {
                // A search inside a shop is reported as ShopSearch_Keyword, any other as
                // HomeSearch_Keyword.
                String clickName = "HomeSearch_Keyword";
                if (!TextUtils.isEmpty(requestData.shopId)) {
                    clickName = "ShopSearch_Keyword";
                }
                UTHelper.ctrlClicked(null, clickName, "keyword=" + requestData.keyword ,
                        "item_id=" + ids.toString(), "paegnum=" + requestData.getPageNum());
            }
		}
		// The items are flagged before the base class handles the response.
		super.onSuccess(remoteBusiness, data, requestType, responseData);
		if (requestType == 21) {
			MedicineSearchInData requestData = (MedicineSearchInData) data;
			if (requestData.getPageNum() == getInitPageNum())
			{

			}
		}
	}

	@Override
	public void onError(RemoteBusiness remoteBusiness, Object data,
			int requestType, MtopResponse mtopResponse) {
		super.onError(remoteBusiness, data, requestType, mtopResponse);
		if (requestType == 21) {

			// Any failure of the list request shows the same view as an empty first page.
			getDataListener().getView().showStoreInfoWhenEmpty(true);
		}
	}

	@Override
	protected void onFailForSecondaryRequest(RemoteBusiness remoteBusiness,
			Object requestParams, int reqType, MtopResponse mtopResponse) {
		super.onFailForSecondaryRequest(remoteBusiness, requestParams, reqType,
				mtopResponse);
		// Type-22 failures are routed as network error first, then invalid session, then any other
		// error, each listener checked for null.
		if (reqType == 22) {
			if (ResponseUtils.isNetWorkError(mtopResponse)) {
				if (getDataListener() != null) {
					getDataListener().notifyNetError();
				}
			} else if (ResponseUtils.isSessionInValid(mtopResponse)) {
				if (getSessionListener() != null) {
					getSessionListener().notifySessionInvalid();
				}
			} else {
				if (getDataListener() != null) {
					getDataListener().notifyDataOnError(mtopResponse);
				}
			}
		}
	}

	/**
	 * Setting true lets the next first-page load of a shop list fetch store info again.
	 */
	public void setPullRefreshFlag(boolean pullRefresh) {
		mIsPullRefresh = pullRefresh;
	}
}

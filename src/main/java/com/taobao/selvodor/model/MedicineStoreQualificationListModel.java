/*
 * Loads a shop's qualification list in a single request of up to 200 rows from page 1, using the
 * shop id taken from the argument bundle. makeRequest sends it through MedicineSearchBusiness and
 * returns request type 24. On a type-24 success, the view first receives the response's baseInfo,
 * then transformData runs before the base class handles the response.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.selvodor.business.MedicineSearchBusiness;
import com.taobao.selvodor.business.in.GetStoreInfoInData;
import com.taobao.selvodor.business.in.GetStoreQualificationInfoInData;
import com.taobao.selvodor.business.out.GetStoreQualificationInfoOutData;
import com.taobao.selvodor.business.out.ShopQualificationListItem;
import com.taobao.selvodor.mvp.model.BaseListModel;
import com.taobao.selvodor.presenter.MedicineStoreQualificationListPresenter;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class MedicineStoreQualificationListModel extends
        BaseListModel<ShopQualificationListItem, MedicineSearchBusiness, MedicineStoreQualificationListPresenter, MedicineStoreQualificationListPresenter, GetStoreQualificationInfoInData> {

	private MedicineSearchBusiness medicineSearchBusiness;

	public MedicineStoreQualificationListModel(
			MedicineStoreQualificationListPresenter dataListener,
			MedicineStoreQualificationListPresenter sessionListener, Bundle args) {
		super(dataListener, sessionListener, args);
	}

	@Override
	protected int getPageSize() {
		// With 200 rows per page, a shop's qualifications are expected to arrive in one page.
		return 200;
	}

	@Override
	protected GetStoreQualificationInfoInData produceApiInData() {
		GetStoreQualificationInfoInData inData = new GetStoreQualificationInfoInData();
		if (getArguments() != null) {
			// shopId stays null when the bundle lacks the key.
			inData.shopId = getArguments().getString("BUNDLE_KEY_SHOP_ID");
		}

		return inData;
	}

	@Override
	protected int makeRequest(MedicineSearchBusiness business,
			GetStoreQualificationInfoInData requestData) {
		GetStoreInfoInData inData = new GetStoreInfoInData();
		inData.shopId = requestData.shopId;
        business.getStoreQualificationInfo(requestData);
		// The returned 24 is the type onSuccess matches.
		return 24;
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
		if (requestType == 24) {
			GetStoreQualificationInfoOutData outData = (GetStoreQualificationInfoOutData) responseData;
			getDataListener().getView().updateStoreDetailInfo(
					outData.baseInfo);
			// Runs after baseInfo is handed to the view and before super.onSuccess, so the base
			// list handling sees the transformed data.
			outData.transformData();
		}
		super.onSuccess(remoteBusiness, data, requestType, responseData);
	}

}

/*
 * Fetches store home page data at version 2.0, stamping the in-data with the user's city code and
 * property from B2BUserInfoManager at call time. It extends DianRemoteBusinessExt directly, so
 * BaseRemoteBusiness's protocol choice, timing map and stats reporting are not part of this
 * request path.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.in.GetStoreInfoInData;
import com.taobao.selvodor.business.out.GetStoreInfoOutData;
import com.taobao.selvodor.control.B2BUserInfoManager;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class GetStoreInfoBusiness extends DianRemoteBusinessExt {
    public final static String API_GET_STORE_INFO = "mtop.briretec.healthb2b.supplier.store.homepage";
    public final static int TYPE_GET_STORE_INFO = 22;

    public GetStoreInfoBusiness() {
        super(GlobalConfig.getApplication());
    }

    public RemoteBusiness getStoreInfo(GetStoreInfoInData apiInData){
        apiInData.setNEED_ECODE(false);
        apiInData.setAPI_NAME(API_GET_STORE_INFO);
        apiInData.setVERSION("2.0");
        // Overwrites any areaCode or channel the caller had set.
        apiInData.areaCode = B2BUserInfoManager.getInstance().getCityCode();
        apiInData.channel = B2BUserInfoManager.getInstance().getProperty();
        return startRequest(apiInData, GetStoreInfoOutData.class, TYPE_GET_STORE_INFO, apiInData);
    }
}

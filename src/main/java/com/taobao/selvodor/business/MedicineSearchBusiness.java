/*
 * Builds in-data for four search-related APIs and sends each through BaseRemoteBusiness's GET
 * path, passing the in-data itself as listener user context. The two drug searches stamp area code
 * and channel from B2BUserInfoManager, while the filter and store qualification calls send only
 * what the caller set. With no constructor declared, the base default constructor supplies the
 * application context.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.in.GetFilterApiInData;
import com.taobao.selvodor.business.in.GetStoreQualificationInfoInData;
import com.taobao.selvodor.business.in.MedicineSearchInData;
import com.taobao.selvodor.business.out.GetStoreQualificationInfoOutData;
import com.taobao.selvodor.business.out.GoodsFilterOutData;
import com.taobao.selvodor.business.out.MedicineSearchListOutData;
import com.taobao.selvodor.control.B2BUserInfoManager;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class MedicineSearchBusiness extends BaseRemoteBusiness {
    public final static String API_MEDICINE_SEARCH = "mtop.briretec.bbclient.search.skudrugsearch";
    public final static String API_MEDICINE_LIMIT_BUY_SEARCH = "mtop.briretec.bbclient.search.searchlimitactskuList";
    public final static String API_GET_FILTER_INFO = "mtop.briretec.healthb2b.search.filter";
    public final static String API_GET_STORE_QUALIFICATION_INFO = "mtop.briretec.healthb2b.supplier.registrationinfo.getbyshopid";

    /**
     * Request type codes passed as resType with each call; 22 is taken by GetStoreInfoBusiness's
     * store info request.
     */
    public final static int TYPE_MEDICINE_SEARCH = 21;
    public final static int TYPE_GET_FILTER_INFO = 23;
    public final static int TYPE_GET_STORE_QUALIFICATION_INFO = 24;

    public RemoteBusiness searchMedicine(MedicineSearchInData apiInData){
        apiInData.setNEED_ECODE(false);
        apiInData.setAPI_NAME(API_MEDICINE_SEARCH);
        apiInData.setVERSION("1.0");
        // Read from the user manager on every call, replacing any values the caller set.
        apiInData.areaCode = B2BUserInfoManager.getInstance().getCityCode();
        apiInData.channel = B2BUserInfoManager.getInstance().getProperty();
        return startRequest(apiInData, MedicineSearchListOutData.class, TYPE_MEDICINE_SEARCH, apiInData);
    }

    public RemoteBusiness searchLimitBuyMedicine(MedicineSearchInData apiInData){
        apiInData.setNEED_ECODE(false);
        apiInData.setAPI_NAME(API_MEDICINE_LIMIT_BUY_SEARCH);
        apiInData.setVERSION("1.0");
        apiInData.areaCode = B2BUserInfoManager.getInstance().getCityCode();
        apiInData.channel = B2BUserInfoManager.getInstance().getProperty();
        // The limit-buy search reuses TYPE_MEDICINE_SEARCH and the same result class, so a
        // listener cannot tell it from searchMedicine by request type alone.
        return startRequest(apiInData, MedicineSearchListOutData.class, TYPE_MEDICINE_SEARCH, apiInData);
    }

    public RemoteBusiness getFilterInfo(GetFilterApiInData apiInData){
        apiInData.setNEED_ECODE(false);
        apiInData.setAPI_NAME(API_GET_FILTER_INFO);
        // The filter API uses version 2.0 and sends no area code or channel.
        apiInData.setVERSION("2.0");
        return startRequest(apiInData, GoodsFilterOutData.class, TYPE_GET_FILTER_INFO, apiInData);
    }

    public RemoteBusiness getStoreQualificationInfo(GetStoreQualificationInfoInData apiInData){
        apiInData.setNEED_ECODE(false);
        apiInData.setAPI_NAME(API_GET_STORE_QUALIFICATION_INFO);
        apiInData.setVERSION("1.0");
        return startRequest(apiInData, GetStoreQualificationInfoOutData.class, TYPE_GET_STORE_QUALIFICATION_INFO, apiInData);
    }
}

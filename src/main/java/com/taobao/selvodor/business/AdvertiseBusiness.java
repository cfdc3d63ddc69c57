/*
 * Requests advertisement data: the main-page ads, and ads chosen by app name and ad type, both
 * parsed into AdvertiseInfoList. Each method builds an AdvertiseInfoInData with API name and
 * version and starts it through the inherited startRequest.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.in.AdvertiseInfoInData;
import com.taobao.selvodor.business.out.AdvertiseInfoList;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class AdvertiseBusiness extends BaseRemoteBusiness {

    /**ad start*/
    public static final String GET_ADVERTISE_INFO = "mtop.briretec.mainpage.getad";
    /**
     * Both methods pass this one request code, so a handler receives 2000 for either request.
     */
    public static final int GET_ADVERTISE_INFO_CODE = 2000;

    /**ali doctor ad*/
    public static final String GET_ALIDOC_ADVERTISE_INFO = "mtop.briretec.alidoc.app.ad.get";

    /**
     * 获取所有广告信息
     */
    public RemoteBusiness getAdvertiseInfos() {
        AdvertiseInfoInData inData = new AdvertiseInfoInData();
        inData.setAPI_NAME(GET_ADVERTISE_INFO);
        inData.setVERSION("1.0");      

        return this.startRequest(inData, AdvertiseInfoList.class, GET_ADVERTISE_INFO_CODE);
    }

    /**
     * 获取addoc广告信息
     */
    public RemoteBusiness getAliDocAdvertiseInfo(final String appName, final String adType) {
        AdvertiseInfoInData inData = new AdvertiseInfoInData();
        inData.setAPI_NAME(GET_ALIDOC_ADVERTISE_INFO);
        inData.setVERSION("1.0");
        // Only this request sets appName and adType, as public fields; the main-page request
        // leaves them at their defaults.
        inData.appName = appName;
        inData.adType = adType;

        return this.startRequest(inData, AdvertiseInfoList.class, GET_ADVERTISE_INFO_CODE);
    }

}

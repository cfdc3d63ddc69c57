/*
 * Builds the two address lookups: the current user's delivery addresses at a shop, as a list of
 * DeliveryAddress, and the city for a longitude and latitude, as DiandianCity. Each method fills
 * an input object with API name, version and encode flag, then passes it with request type 20 or
 * 21 to the inherited startRequest and returns the RemoteBusiness it gets back.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.DdtListExtraResponseHelper;
import com.taobao.selvodor.business.in.GeoInData;
import com.taobao.selvodor.business.in.UserAddressInData;
import com.taobao.selvodor.model.DeliveryAddress;
import com.taobao.selvodor.model.DiandianCity;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class AddressHelperBusiness extends BaseRemoteBusiness {
    /**
     * 获取用户地址的API
     */
    public static final int s_RT_GetUserAddressByUserId = 20; // 获取地址

    public static final int T_ADDRESS_POSXY = 21; // 根据经纬度获取城市信息

    private final static String GETUSERADDRESSBYUSERID = "mtop.health.address.getAddressList";

    private final static String s_ADDRESS_POSXY  = "mtop.health.getaddressbyposxy";
    /**
     * 获取收货列表信息
     * @param erpId
     * @return
     */
    public RemoteBusiness getAddressList(String erpId) {

        UserAddressInData inData = new UserAddressInData();
        // The user id is read from the UserInfo singleton at call time, not passed in, so the list
        // is requested for whichever user that object holds at that moment.
        String userId = UserInfo.getInstance().getUserId();
        inData.setAPI_NAME(GETUSERADDRESSBYUSERID);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        // The page is fixed at "1" and the method takes no page argument, so only the first page
        // is requested.
        inData.setPagenum("1");
        inData.addDataParam("shopId", erpId);
        inData.addDataParam("userId", userId);

        // A list helper takes the place of an output class here: items are read from the
        // response's "list" key and the total from its "count" key.
        DdtListExtraResponseHelper<DeliveryAddress> helper = new DdtListExtraResponseHelper<DeliveryAddress>(DeliveryAddress.class);
        helper.setDataListKey("list");
        helper.setTotalNumKey("count");

        return this.startRequest(helper, inData, s_RT_GetUserAddressByUserId);
    }

    /**
     * 根据经纬度获取地址信息
     * @param longitude
     * @param latitude
     * @return
     */
    public RemoteBusiness getAddressByPosxy(String longitude, String latitude) {

        GeoInData inData = new GeoInData();
        inData.setAPI_NAME(s_ADDRESS_POSXY);
        // Unlike the address list, this request is built with the encode flag off.
        inData.setNEED_ECODE(false);
        inData.setVERSION("1.0");
        inData.setLatitude(latitude);
        inData.setLongitude(longitude);
        return this.startRequest(inData, DiandianCity.class, T_ADDRESS_POSXY);
    }
}

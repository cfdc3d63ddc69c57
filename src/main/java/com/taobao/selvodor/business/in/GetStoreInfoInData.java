/*
 * Request input that identifies a store by shop id, channel and area code.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class GetStoreInfoInData extends DianApiInData {
    public String shopId;
    public String channel;
    public String areaCode;
}

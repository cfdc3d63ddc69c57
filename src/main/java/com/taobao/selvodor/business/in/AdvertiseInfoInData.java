/*
 * Request input that adds an ad type and an app name to the base API fields.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class AdvertiseInfoInData extends DianApiInData {
    public String adType;
    public String appName;
}

/*
 * Carries longitude and latitude as strings, so any formatting of the coordinates happens before
 * the setters are called.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 根据经纬度查询城市的请求参数
 */
public class GeoInData extends DianApiInData {
    public String longitude;
    public String latitude;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}

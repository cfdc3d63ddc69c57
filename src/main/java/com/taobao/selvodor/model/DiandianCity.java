/*
 * Serializable response bean for the city found from coordinates, carrying the city id, name,
 * address and coordinates through plain accessors.
 */
package com.taobao.selvodor.model;

import java.io.Serializable;

/**
 * 经纬度查到的城市（mtop.health.getaddressbyposxy 的返回）
 */
public class DiandianCity implements Serializable {
    private String cityId;
    private String cityName;
    private String address;
    /**
     * Primitive doubles, unlike the boxed ones in DeliveryAddress, so a missing coordinate reads
     * as 0.0 rather than null.
     */
    private double longitude;
    private double latitude;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}

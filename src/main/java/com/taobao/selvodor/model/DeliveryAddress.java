/*
 * Serializable address bean; its fields are read and written only through plain accessors with no
 * validation.
 */
package com.taobao.selvodor.model;

import java.io.Serializable;

/**
 * 收货地址。Longitude and latitude are null when the address has no position.
 */
public class DeliveryAddress implements Serializable {
    private String address;
    private String cityId;
    private String cityName;
    /**
     * Boxed Double so that an absent value is distinct from 0.0; a caller that unboxes the
     * getter's result must check for null first.
     */
    private Double longitude;
    private Double latitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        // Leaves out cityId, and null fields print as null: for example DeliveryAddress{home,
        // null, null, null} for an address with no city and no position.
        return "DeliveryAddress{" + address + ", " + cityName + ", " + longitude + ", " + latitude + "}";
    }
}

/*
 * Mutable holder for a position fix. The constructor sets the coordinates and the address, while
 * the city fields and the timestamp are filled later by setters. toDeliveryAddress copies
 * everything except the timestamp into a new DeliveryAddress.
 */
package com.taobao.selvodor.model;

/**
 * 当前位置：经纬度、城市、地址，以及取得的时间
 */
public class DdtLocation {
    private double longitude;
    private double latitude;
    private String cityId;
    private String cityName;
    private String address;
    /**
     * Set only through setTimeStamp and has no getter here; 0 until set.
     */
    private long timeStamp;

    /**
     * name is taken as the address.
     */
    public DdtLocation(double longitude, double latitude, String name) {
        this.longitude = longitude;
        this.latitude = latitude;
        // City id and name stay null unless they are set afterwards.
        this.address = name;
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

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * This position as a delivery address (address, city and coordinates).
     */
    public DeliveryAddress toDeliveryAddress() {
        DeliveryAddress deliveryAddress = new DeliveryAddress();
        deliveryAddress.setAddress(address);
        deliveryAddress.setCityId(cityId);
        deliveryAddress.setCityName(cityName);
        // The primitive doubles autobox into DeliveryAddress's Double fields, so a converted
        // location never has null coordinates; an unset coordinate comes out as 0.0.
        deliveryAddress.setLongitude(longitude);
        deliveryAddress.setLatitude(latitude);
        return deliveryAddress;
    }
}

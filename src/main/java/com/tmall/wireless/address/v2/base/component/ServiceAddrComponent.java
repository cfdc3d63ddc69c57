/*
 * Extends the common address component with the SERVICE_ADDR type, station checks and display
 * text, plus public fields for a service type, a title and two URLs. Station and store status come
 * from the wrapped AddressInfo: with no AddressInfo both are false, and otherwise exactly one is
 * true. Two static helpers build request URLs, one from a seller and the selected address, the
 * other from store and receiver details.
 */
package com.tmall.wireless.address.v2.base.component;

import android.net.Uri;
import android.text.TextUtils;

import com.tmall.wireless.address.bean.AddressInfo;

/**
 * 收发货地址
 */
public class ServiceAddrComponent extends CommonAddrComponent {

    public String serviceType;
    public String title; //标题名称
    public String tipsUrl;
    public String url;

    public ServiceAddrComponent(AddressInfo addressInfo) {
        super(addressInfo);
    }

    @Override
    public ComponentType getType() {
        return ComponentType.SERVICE_ADDR;
    }

    public boolean isStation() {
        return addressInfo == null ? false : addressInfo.isStation();
    }

    public boolean isStore() {
        return addressInfo != null ? !addressInfo.isStation() : false;
    }

    /**
     * True when an AddressInfo exists and at least one of its seven contact or location fields is
     * non-empty; for example, a mobile number alone is enough.
     */
    public boolean hasDefaultAddress() {
        return addressInfo != null
                && (!TextUtils.isEmpty(addressInfo.fullName)
                || !TextUtils.isEmpty(addressInfo.mobile)
                || !TextUtils.isEmpty(addressInfo.province)
                || !TextUtils.isEmpty(addressInfo.city)
                || !TextUtils.isEmpty(addressInfo.area)
                || !TextUtils.isEmpty(addressInfo.town)
                || !TextUtils.isEmpty(addressInfo.addressDetail));
    }

    @Override
    public String getFullAddress() {
        // For stations, a fixed label and a space are put before the inherited address text.
        if (isStation()) {
            return "[菜鸟驿站] " + super.getFullAddress();
        } else {
            return super.getFullAddress();
        }
    }

    /**
     * Always opens a new query with "?" and fixed agency and app parameters. sellerId is added
     * only when non-empty. For example, sellerId "5" and a non-station address with deliverId 9
     * append "&sellerId=5&addressId=9" after the fixed part.
     */
    public static String buildStationUrl(String url, String sellerId, CommonAddrComponent selectedAddrComponent) {

        StringBuilder sb = new StringBuilder(url);
        sb.append("?").append("agencyType=1&appName=tmall");

        // 如果有sellerId
        if (!TextUtils.isEmpty(sellerId)) {
            sb.append("&sellerId=").append(sellerId);
        }

        if (selectedAddrComponent != null) {
            long deliverId = selectedAddrComponent.getAddressInfo().deliverId;
            // Only the parameter name depends on whether the address is a station; the same
            // deliverId is sent either way.
            if (selectedAddrComponent.getAddressInfo().isStation()) {
                sb.append("&lgBuyAddId=").append(deliverId);
            } else {
                sb.append("&addressId=").append(deliverId);
            }
        }

        return sb.toString();
    }

    /**
     * Starts with "&", unlike buildStationUrl, so url must already contain a query string. Each
     * value is added only when non-empty; recName and recTel are URL-encoded. For example, storeId "7" alone
     * yields url + "&_input_charset=utf-8&storeId=7".
     */
    public static String buildStoreUrl(String url, String storeId, String recName, String recTel) {

        StringBuilder sb = new StringBuilder(url);
        sb.append("&_input_charset=utf-8");

        // 如果有storeId
        if (!TextUtils.isEmpty(storeId)) {
            sb.append("&storeId=").append(storeId);
        }

        // 如果有recName
        if (!TextUtils.isEmpty(recName)) {
            sb.append("&recName=").append(Uri.encode(recName));
        }

        // 如果有recTel
        if (!TextUtils.isEmpty(recTel)) {
            sb.append("&recTel=").append(Uri.encode(recTel));
        }

        return sb.toString();
    }
}

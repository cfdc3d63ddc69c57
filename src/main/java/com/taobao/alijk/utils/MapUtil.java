/*
 * Turns coordinates or raw distances into short distance labels such as "<100米" or "2.3千米". Every
 * label comes from getDistanceText(double, boolean), which chooses the wording by range. The
 * coordinate overloads first measure the straight-line distance in whole metres with
 * calculateDistance. The Activity overload takes its second point from the current LocationManager
 * fix. Missing or unusable input gives an empty string instead of a label.
 */
package com.taobao.alijk.utils;

import android.app.Activity;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.model.DdtLocation;
import com.taobao.selvodor.utils.NumberUtils;
import com.taobao.mobile.dipei.util.StringParseUtil;

public class MapUtil {
    public final static String getDistanceText(Activity ctx, double nLat, double nLon) {
        String distanceStr = "";

        do
        {
            // The result is "" when ctx is null, when both target coordinates are below 0.00001,
            // when manual location is in use, or when there is no current fix. ctx is only checked
            // for null.
            if (ctx == null)
                break;

            if (nLat < 0.00001 && nLon < 0.00001)
                break;

            LocationManager locMgr = LocationManager.getInstance();

            if (locMgr == null || locMgr.useManualLocation() || locMgr.getLocation() == null) {
                break;
            }

            DdtLocation loc = locMgr.getLocation();
            if (loc == null) {
                break;
            }

            // 当前定位经纬度都为0时视为无效
            if (loc.getLongitude() >= 0.0 && NumberUtils.doubuleIsZero(loc.getLongitude())
                    && loc.getLatitude() >= 0.0 && NumberUtils.doubuleIsZero(loc.getLatitude())) {
                break;
            }

            // The target goes first and the current fix second. The int metres are widened to
            // float and labelled in local units.
            float distance = calculateDistance(nLat,
                    nLon,
                    loc.getLatitude(),
                    loc.getLongitude());

            distanceStr = getDistanceText(distance);
        } while (false);

        return distanceStr;
    }

    public static final String getDistanceText(double distance) {
        return getDistanceText(distance, true);
    }

    public static final String getDistanceText(double distance, boolean localUnit) {
        String distanceStr = "";
        String strM = "m";
        String strKm = "km";

        if (localUnit) {
            strM = "米";
            strKm = "千米";
        }

        // For example, 0 or less gives "", 57 gives "<100米" and 356.8 gives "356米" (truncated).
        // 150000 gives ">100千米", while 100000 itself falls through to the km branch as "100千米".
        if (distance <= 0)
            return "";

        if (distance < 100) {
            distanceStr = "<100" + strM;
        } else if (distance < 1000) {
            distanceStr = String.valueOf((int)distance) + strM;
        } else if (distance > 100000) {
            distanceStr = ">100" + strKm;
        } else {
            // One decimal is shown only when the fractional kilometres exceed 0.1. For 2345 the
            // fraction is 0.345, so %.1f gives "2.3千米" in the default locale; 2050 has a fraction
            // of 0.05 and gives "2千米". %.1f rounds, so 2960 becomes "3.0千米".
            if (distance / 1000 - (int)(distance / 1000) > 0.1) {
                distanceStr = String.format("%.1f", (distance / 1000)) + strKm;
            } else {
                distanceStr = String.valueOf((int)(distance / 1000)) + strKm;
            }
        }

        return distanceStr;
    }

    public final static String getDistanceText(String distanceStr) {
        String distance = "";
        double dis = 0.0;
        try {
            // Any parse failure gives "". A parsed value of 0 or less also ends as "" through the
            // range check.
            dis = StringParseUtil.parseDoubleValue(distanceStr);
        } catch (Exception e) {
            return distance;
        }

        distance = getDistanceText(dis);
        return distance;
    }

    public final static String getDistanceText(double nLat, double nLon, double nEndProviderLat,
            double nEndProviderLon) {
        String distanceStr = "";

        do
        {
            // The result is "" if either point has both coordinates below 0.000001, a tenth of the
            // threshold the Activity overload uses.
            if ((nLat < 0.000001 && nLon < 0.000001) || (nEndProviderLat < 0.000001 && nEndProviderLon < 0.000001))
                break;

            double distance = calculateDistance(nLat, nLon, nEndProviderLat, nEndProviderLon);

            distanceStr = getDistanceText(distance);
        } while (false);

        return distanceStr;
    }

    /**
     * 计算两点之间的距离
     * 
     * @return 距离(单位：米)
     */
    public static int calculateDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        // AMapUtils returns metres as a float; the cast truncates toward zero, so 99.9 becomes 99.
        float s = AMapUtils.calculateLineDistance(new LatLng(latitude1, longitude1), new LatLng(latitude2, longitude2));
        return (int)s;
    }
}

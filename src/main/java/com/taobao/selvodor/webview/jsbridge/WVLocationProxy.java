/*
 * Answers the web bridge's "getLocation" action from the location cached in LocationManager,
 * replying with coordinates and an address object. A missing location fails the call. When both
 * coordinates are zero it falls back to the inherited requestLocation, which receives the context
 * and params that getLocation stored.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVLocation;
import android.taobao.windvane.util.TaoLog;

import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.model.DdtLocation;

import org.json.JSONException;
import org.json.JSONObject;

public class WVLocationProxy extends WVLocation {
    private static final String TAG = "WVLocationProxy";
    /**
     * Callback and params of the latest getLocation call; wrapResult passes them to
     * requestLocation when it needs a fresh fix.
     */
    private WVCallBackContext jContext = null;
    private String mParams = null;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean ret = false;

        // Any action other than "getLocation" returns false, reporting it as not handled here.
        if ("getLocation".equals(action)) {
            getLocation(callback, params);
            ret = true;
        }

        return ret;
    }

    @Override
    public void getLocation(WVCallBackContext context, String params) {

        // The lock keeps jContext and mParams paired with the same call while wrapResult may hand
        // them to requestLocation.
        synchronized (this) {
            jContext = context;
            mParams = params;
            DdtLocation location = LocationManager.getInstance().getLocation();
            // 包装结果
            wrapResult(location, context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jContext = null;
    }

    private void wrapResult(DdtLocation location, WVCallBackContext callback) {
        // 为空？
        if (location == null) {
            TaoLog.w(TAG, "wrapResult: location is null");
            // A null location yields an error whose payload is the JSON of an empty WVResult.
            WVResult result = new WVResult();
            callback.error(result.toJsonString());
        } else {
            //判断经纬度是否为0
            //若经纬度为0，则自己进行一次定位
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();

            // Only the pair (0, 0) counts as no fix; a point such as (0, 31.2) is returned as a
            // real result.
            if (longitude == 0 && latitude == 0) {
                //进行定位
                TaoLog.w(TAG, "wrapResult: longitude and latitude is zero.");
                super.requestLocation(jContext, mParams);
            } else {
                // 包装为WVResult
                WVResult result = new WVResult();
                // 填入经纬度
                JSONObject detailObj = new JSONObject();
                try {
                    // If a put fails the exception is only printed, and the reply still goes out
                    // as success with the keys added before the failure.
                    detailObj.put("longitude", longitude);
                    detailObj.put("latitude", latitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.setSuccess();
                result.addData("coords",detailObj);
                if(TaoLog.getLogStatus()){
                    TaoLog.d(TAG , " getLocation success. longitude: " + longitude + " latitude: " + latitude);
                }

                //地址信息
                JSONObject addr = new JSONObject();
                try {
                    addr.put("city", location.getCityName());
                    // areaCode and cityCode both carry the value of getCityId.
                    addr.put("areaCode", location.getCityId());
                    addr.put("cityCode", location.getCityId());
                    addr.put("addressLine", location.getAddress());
                    if(TaoLog.getLogStatus()){
                        TaoLog.d(TAG , " getAddress success. " + location.getAddress());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.addData("address", addr);

                //回调
                callback.success(result.toJsonString());
            }
        }
    }
}

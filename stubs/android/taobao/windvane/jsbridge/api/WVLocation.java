package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.json.JSONObject;

/**
 * Stand-in for WindVane's location plugin: getLocation asks the device for one fix (the location
 * stand-in) and answers {coords: {longitude, latitude, accuracy}}, or fails when there is none.
 */
public class WVLocation extends WVApiPlugin {
    private AMapLocationClient client;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getLocation".equals(action)) {
            getLocation(callback, params);
            return true;
        }
        return false;
    }

    public void getLocation(WVCallBackContext callback, String params) {
        requestLocation(callback, params);
    }

    public void requestLocation(final WVCallBackContext callback, String params) {
        if (client == null) {
            client = new AMapLocationClient(mContext);
        }
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.stopLocation();
                WVResult result = new WVResult();
                if (location == null || location.getErrorCode() != 0) {
                    callback.error(result.toJsonString());
                    return;
                }
                try {
                    JSONObject coords = new JSONObject();
                    coords.put("longitude", location.getLongitude());
                    coords.put("latitude", location.getLatitude());
                    coords.put("accuracy", location.getAccuracy());
                    result.addData("coords", coords);
                } catch (Exception e) {
                    // numbers are finite
                }
                result.setSuccess();
                callback.success(result.toJsonString());
            }
        });
        client.startLocation();
    }

    @Override
    public void onDestroy() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }
}

/*
 * Stand-in for the outside map SDK's locator. There is no real device: the position is a setting,
 * the system property "device.location" as
 *   latitude,longitude[,province,city,cityCode,adCode,address]
 * (e.g. "30.27,120.15,浙江省,杭州市,0571,330106,文三路"). startLocation answers once on the main
 * thread: that fix, or error 12 ("no location") when the property is unset or unreadable.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String LOCATION_PROPERTY = "device.location";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    static AMapLocation read() {
        AMapLocation loc = new AMapLocation("lbs");
        String setting = System.getProperty(LOCATION_PROPERTY);
        String[] p = setting == null ? new String[0] : setting.split(",", 7);
        try {
            loc.setLatitude(Double.parseDouble(p[0].trim()));
            loc.setLongitude(Double.parseDouble(p[1].trim()));
        } catch (RuntimeException e) {
            loc.errorCode = 12;
            loc.errorInfo = "no location";
            return loc;
        }
        // Fixed 30 m accuracy and the time of reading, unlike the AMap SDK, which reports the
        // accuracy and time of the actual fix.
        loc.setAccuracy(30f);
        loc.setTime(System.currentTimeMillis());
        loc.province = p.length > 2 ? p[2] : null;
        loc.city = p.length > 3 ? p[3] : null;
        loc.cityCode = p.length > 4 ? p[4] : null;
        loc.adCode = p.length > 5 ? p[5] : null;
        loc.address = p.length > 6 ? p[6] : null;
        return loc;
    }

    /**
     * Answers once per call even when onceLocation is false, unlike the AMap SDK, which keeps
     * reporting at the option's interval until stopped.
     */
    public void startLocation() {
        mStarted = true;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted && mListener != null) {
                    if (mOption.onceLocation) {
                        mStarted = false;
                    }
                    mListener.onLocationChanged(read());
                }
            }
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    public void onDestroy() {
        mStarted = false;
        mListener = null;
    }
}

/*
 * Stand-in for the outside map SDK's location callback.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

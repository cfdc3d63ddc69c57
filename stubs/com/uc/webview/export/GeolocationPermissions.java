package com.uc.webview.export;

/** Stand-in for the UC core's geolocation permission types. */
public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}

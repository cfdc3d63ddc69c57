/* Stand-in for the login SDK's location record, filled by the host's LocationProvider. */
package com.ali.user.mobile.app.report.info;

public class Location {
    public int accuracy;
    public double longitude;
    public double latitude;
}

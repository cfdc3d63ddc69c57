/*
 * Holds string names for a monitoring module and its page-load point.
 */
package com.taobao.selvodor.ut;

public class WXMotuAlarmEvent {
    /**
     * page
     */
    public static final String MODULE_WEEX = "Page_Weex";
    /**
     * weex load
     */
    public static final String MONITOR_POINT_WX_LOAD = "weex_load";
}

/*
 * String constants: the currency symbol and unit, date patterns in SimpleDateFormat syntax, and
 * tab names used with the PortalActivity.tab key. The patterns use yyyy for year, MM for month, dd
 * for day, HH for 24-hour hour, mm for minute and ss for second.
 */
package com.taobao.selvodor;

public class TcConstants {

    // consts
    public static final String RMB_SYM = "￥";
    public static final String RMB_SYM_UNIT = "元";

    public static final String DATE_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_DAY = "yyyy-MM-dd";
    public static final String DATE_FORMAT_MOTH = "MM-dd HH:mm";
    /**
     * Puts the literal characters 月, 日 and 点 after the month, day and hour fields.
     */
    public static final String DATE_FORMAT_LOCAL1 = "MM月dd日HH点";

    public static final String DATE_FORMAT_TODAY = "HH:mm";
    
    /**
     * TAB_PORTAL is the key string; each TAB_PORTAL_* constant below is a tab name value to pair
     * with it.
     */
    public static final String TAB_PORTAL = "PortalActivity.tab";
    public static final String TAB_PORTAL_HOME = "home";
    public static final String TAB_PORTAL_MESSAGE = "message";
    public static final String TAB_PORTAL_TMALL = "order";
    public static final String TAB_PORTAL_PROFILE = "profile";
    public static final String TAB_PORTAL_FAMILY = "plus";
    public static final String TAB_PORTAL_INDEX = "index";
    public static final String TAB_PORTAL_Patient = "patient";

    public static final String TAB_PORTAL_B2B_HOME = "b2b_home";
    public static final String TAB_PORTAL_B2B_PROFILE = "b2b_profile";
    public static final String TAB_PORTAL_B2B_CLASS = "b2b_class ";
    public static final String TAB_PORTAL_B2B_CART = "b2b_cart";

    
}

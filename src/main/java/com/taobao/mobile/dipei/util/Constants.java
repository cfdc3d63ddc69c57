package com.taobao.mobile.dipei.util;

/**
 * 屏幕尺寸等全局常量，以及几个URL字符串小工具
 */
public class Constants {
    /**
     * Filled by SyncInitConfig on the first activity; the height is portrait height minus this offset.
     */
    public static int SCREEN_HEIGHT_OFFSET = 0;
    public static int half_screen_width;
    public static float screen_density;
    public static int screen_width;
    public static int screen_height;
    public static int screen_widthmul2;
    public static int statusBarHeight;

    /**
     * True when the url contains any of the keywords.
     */
    public static boolean isIndex(String url, String[] keywords) {
        if (url == null || keywords == null) {
            return false;
        }
        for (String keyword : keywords) {
            if (keyword != null && keyword.length() > 0 && url.indexOf(keyword) > -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text between the first start mark and the next end mark, e.g. "9000" from
     * "resultStatus={9000};memo={}"; null when either mark is missing.
     */
    public static String getMidStr(String str, String start, String end) {
        if (str == null) {
            return null;
        }
        int from = str.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = str.indexOf(end, from);
        if (to < 0) {
            return null;
        }
        return str.substring(from, to);
    }

    /**
     * Puts sid into the url's "sid" parameter, replacing an existing value or appending it.
     */
    public static String changeUrlSid(String url, String sid) {
        if (url == null || sid == null) {
            return url;
        }
        int index = url.indexOf("sid=");
        while (index > 0 && url.charAt(index - 1) != '?' && url.charAt(index - 1) != '&') {
            index = url.indexOf("sid=", index + 1);
        }
        if (index > -1 && (index == 0 || url.charAt(index - 1) == '?' || url.charAt(index - 1) == '&')) {
            int end = url.indexOf('&', index);
            return url.substring(0, index + 4) + sid + (end > -1 ? url.substring(end) : "");
        }
        return url + (url.indexOf('?') > -1 ? "&" : "?") + "sid=" + sid;
    }
}

/*
 * Static number parsers that trim the text first and return the given default, or zero, instead of
 * throwing.
 */
package com.taobao.mobile.dipei.util;

/**
 * 字符串转数字，解析失败时返回默认值
 */
public class StringParseUtil {

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Long parseLong(String value) {
        // The boxed result is never null; bad input gives 0.
        return Long.valueOf(parseLongValue(value, 0));
    }

    public static long parseLongValue(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDoubleValue(String value) {
        return parseDoubleValue(value, 0);
    }

    public static double parseDoubleValue(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}

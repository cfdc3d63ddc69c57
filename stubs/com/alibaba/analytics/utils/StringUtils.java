/*
 * Stand-in for the outside analytics SDK's string helpers.
 */
package com.alibaba.analytics.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** null gives null; anything else its string form. */
    public static String convertObjectToString(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}

/*
 * Shared delimiters and timestamp that each behavior-log record builds its toString line from.
 */
package com.taobao.selvodor.monitor;

public class BaseMonitorInfo {
    public static final String PREFIX = "[behavior]|";
    public static final String START_BRACKET = "[";

    public static final String END_BRACKET = "]";
    public static final String SEP = "|";
    public static final String AT = "@";

    public String timeStr;

}

/*
 * Decides only from Build.MANUFACTURER, compared ignoring case, without reading any ROM property.
 */
package com.alibaba.wxlib.util;

import android.os.Build;

/**
 * 是否小米MIUI系统。
 */
public class MIUICheckUtil {

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

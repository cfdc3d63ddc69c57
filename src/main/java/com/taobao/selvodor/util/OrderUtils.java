/*
 * Small static helpers for list emptiness, an 11-digit mobile number check, comma joining and
 * screen size in pixels.
 */
package com.taobao.selvodor.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 订单相关的小工具
 */
public class OrderUtils {
    /**
     * Matches the whole string: "13812345678" passes, while "12812345678" fails on its second
     * digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 11位手机号码，以1开头、第二位3-9
     */
    public static boolean isMobileNO(String mobile) {
        // The number is trimmed before matching, so surrounding spaces are accepted.
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 用逗号连接，空列表为空串
     */
    public static String listToString(List<String> list) {
        // Both a null list and an empty list give "".
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

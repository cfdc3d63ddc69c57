package com.taobao.selvodor.monitor.helper;

import android.content.Context;

import com.taobao.diandian.util.NetWork;

/**
 * 监控日志附带的基础信息
 */
public class BaseInfoHelper {

    /**
     * The app's label, e.g. "药采购".
     */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkType(Context context) {
        return NetWork.getNetConnType(context);
    }
}

/*
 * Reads service URLs and comma-separated filter keywords from the app's string resources.
 */
package com.taobao.mobile.dipei.util;

import com.taobao.selvodor.GlobalConfig;

/**
 * 读取配置在资源里的服务地址与页面过滤关键字
 */
public class TaoUrlConfig {

    public static String getServiceUrl(int resId) {
        return GlobalConfig.getApplication().getString(resId);
    }

    /**
     * 过滤关键字，资源中以逗号分隔
     */
    public static String[] getFilterUrl(int resId) {
        // Entries are not trimmed, and split drops trailing empty entries.
        return GlobalConfig.getApplication().getString(resId).split(",");
    }
}

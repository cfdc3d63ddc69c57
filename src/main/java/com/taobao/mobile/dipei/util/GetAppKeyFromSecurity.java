package com.taobao.mobile.dipei.util;

import com.taobao.selvodor.AppKeyHolder;

/**
 * 获取AppKey。Index 0 is the app key; it follows the environment (AppKeyHolder). Other indexes
 * hold nothing and give null.
 */
public class GetAppKeyFromSecurity {

    public static String getAppKey(int index) {
        if (index == 0) {
            return AppKeyHolder.getAppKey();
        }
        return null;
    }
}

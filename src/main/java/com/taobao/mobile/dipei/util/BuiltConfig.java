package com.taobao.mobile.dipei.util;

import com.taobao.selvodor.GlobalConfig;

/**
 * 编译期配置：从字符串资源读取开关和取值
 */
public class BuiltConfig {

    public static String getString(int resId) {
        return GlobalConfig.getApplication().getResources().getString(resId);
    }

    /**
     * Only the text "true" (any case) counts as true.
     */
    public static boolean getBoolean(int resId) {
        return Boolean.parseBoolean(getString(resId).trim());
    }
}

/*
 * Supplies Weex config values from the JKOrangeConfigCenterUtil singleton, returning defaultValue
 * when the stored value is null or empty.
 */
package com.taobao.selvodor;

import android.text.TextUtils;

import com.alibaba.aliweex.IConfigAdapter;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;

public class WXConfigAdapter implements IConfigAdapter {
    @Override
    public String getConfig(String group, String key, String defaultValue) {
        String config = JKOrangeConfigCenterUtil.getInstance().getConfig(group, key);
        return TextUtils.isEmpty(config) ? defaultValue : config;
    }
}

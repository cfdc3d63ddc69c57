/*
 * Holds no state of its own; each call reads GlobalConfig afresh.
 */
package com.taobao.selvodor;

import android.app.Application;

/**
 * 应用级配置入口，Application 与 GlobalConfig 同源
 */
public class SelvodorConfig {

    public static Application getApplication() {
        return GlobalConfig.getApplication();
    }
}

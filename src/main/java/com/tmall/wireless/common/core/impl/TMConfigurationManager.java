/*
 * Lazily created singleton, guarded by the class lock, whose only value is the constant platform
 * name returned by getYaPlatform.
 */
package com.tmall.wireless.common.core.impl;

/**
 * 客户端配置：the platform name the UA string starts with.
 */
public class TMConfigurationManager {
    private static final String YA_PLATFORM = "android";
    private static TMConfigurationManager sInstance;

    public static synchronized TMConfigurationManager getInstance() {
        if (sInstance == null) {
            sInstance = new TMConfigurationManager();
        }
        return sInstance;
    }

    public String getYaPlatform() {
        return YA_PLATFORM;
    }
}

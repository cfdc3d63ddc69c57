package com.taobao.wswitch.util;

import com.taobao.wswitch.model.ValidConfig;

/** Whether something cached has outlived its validity and must be fetched again. */
public class VersionUtil {
    public static boolean isCurVersionMiss(long lastUpdateTime, long now, long validTime) {
        return validTime <= 0 || now - lastUpdateTime >= validTime;
    }

    public static boolean isCurVersionMiss(ValidConfig config) {
        return config == null || isCurVersionMiss(config.getLastUpdateTime(), System.currentTimeMillis(), config.getSyncPeriod());
    }
}

/*
 * Stand-in for the outside analytics SDK's real-time debug switch: hits stay local, so the debug
 * upload settings are only kept.
 */
package com.ut.mini.internal;

import java.util.HashMap;
import java.util.Map;

public class UTTeamWork {
    private static final UTTeamWork sInstance = new UTTeamWork();
    private final Map<String, String> mDebugParams = new HashMap<String, String>();

    public static UTTeamWork getInstance() {
        return sInstance;
    }

    public void turnOnRealTimeDebug(Map<String, String> params) {
        if (params != null) {
            mDebugParams.putAll(params);
        }
    }
}

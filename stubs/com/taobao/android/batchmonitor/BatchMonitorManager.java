/*
 * Stand-in for the outside batch monitor: keeps the trace ids and the crash extras it is given.
 */
package com.taobao.android.batchmonitor;

import java.util.HashMap;
import java.util.Map;

public class BatchMonitorManager {
    private static final BatchMonitorManager sInstance = new BatchMonitorManager();
    private final Map<String, String> mTraceIds = new HashMap<String, String>();
    private final Map<String, String> mCrashExtras = new HashMap<String, String>();

    public static BatchMonitorManager getInstance() {
        return sInstance;
    }

    public void init() {
    }

    public synchronized void addTraceID(String key, String value) {
        mTraceIds.put(key, value);
    }

    public synchronized void addExtraInfoInCrash(String key, String value) {
        mCrashExtras.put(key, value);
    }
}

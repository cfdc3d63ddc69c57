package com.taobao.alijk.trackBuried.performance;

import android.os.SystemClock;

import com.taobao.diandian.util.TaoLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 性能打点：records when a hot launch and a timed page step start (uptime, ms).
 */
public class TimeProfiler {
    private static final String TAG = "TimeProfiler";
    private static volatile long sHotLaunchStart = 0;
    private static final Map<String, Long> sStarts = new ConcurrentHashMap<String, Long>();

    public static void startHotLaunch() {
        sHotLaunchStart = SystemClock.uptimeMillis();
    }

    /**
     * Starts the step named by event id, page and name; a second start of the same step restarts it.
     */
    public static void start(int eventId, String page, String name) {
        long now = SystemClock.uptimeMillis();
        sStarts.put(eventId + "_" + page + "_" + name, now);
        TaoLog.Logd(TAG, "start " + eventId + " " + page + " " + name + " at " + now + ", hot launch at " + sHotLaunchStart);
    }
}

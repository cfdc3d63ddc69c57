/*
 * Debounces clicks per integer id with one shared, synchronized table of the last accepted times.
 */
package com.alibaba.mobileim.utility;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 防连点：同一个控件700毫秒内只响应一次。
 */
public class IMClickManager {

    private static final IMClickManager sInstance = new IMClickManager();
    private final SparseArray<Long> mLastClicks = new SparseArray<Long>();

    public static IMClickManager getInstance() {
        return sInstance;
    }

    public synchronized boolean isClickable700ms(int id) {
        long now = SystemClock.elapsedRealtime();
        Long last = mLastClicks.get(id);
        // Rejected clicks do not refresh the time: clicks at 0, 500 and 800 ms accept the first
        // and the third.
        if (last != null && now - last < 700) {
            return false;
        }
        mLastClicks.put(id, now);
        return true;
    }
}

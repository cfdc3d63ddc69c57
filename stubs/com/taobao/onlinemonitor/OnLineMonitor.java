package com.taobao.onlinemonitor;

import android.app.Activity;

/** Stand-in for the online performance monitor: nothing checks view trees here, so listeners are kept and never called. */
public class OnLineMonitor {
    public static class OnLineStat {
    }

    public interface OnCheckViewTree {
        void onCheckViewTree(OnLineStat stat, Activity activity, int state);
    }

    public static void registerOnCheckViewTree(OnCheckViewTree listener) {
    }
}

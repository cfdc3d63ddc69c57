/*
 * Thin static wrappers around AppMonitor registration and stat commits. Each call catches
 * Throwable, not just Exception, so errors raised by the monitor at runtime are logged instead of
 * reaching the caller.
 */
package com.taobao.orange.statis;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.orange.util.OLog;

/**
 * Passes the config client's statistics to AppMonitor; a failing monitor is only logged.
 */
public class AdapterForAppMonitor {
    private static final String TAG = "AdapterForAppMonitor";

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions, boolean isCommitDetail) {
        try {
            AppMonitor.register(module, point, measures, dimensions, isCommitDetail);
        } catch (Throwable e) {
            OLog.e(TAG, "register", e);
        }
    }

    /**
     * The failure is swallowed after logging, so a stat that was not committed leaves no trace for
     * the caller.
     */
    public static void commitStat(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
        try {
            AppMonitor.Stat.commit(module, point, dimensions, measures);
        } catch (Throwable e) {
            OLog.e(TAG, "commitStat", e);
        }
    }
}

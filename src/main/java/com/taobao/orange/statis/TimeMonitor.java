/*
 * Measures how many seconds an index or a single named configuration took to take effect, and
 * reports it to app monitoring under the "OrangeConfig" module. register() declares the two
 * monitor points: the index point has no dimensions, and the configuration point is keyed by
 * config_name. commit() then writes one measurement per instance to whichever point its flag
 * selects.
 */
package com.taobao.orange.statis;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.orange.util.OLog;

public class TimeMonitor {
    private final static String TAG = "TimeMonitor";

    private final static String APP_MONITOR_POINT_INDEX_TIME = "index_effective_time";
    private final static String APP_MONITOR_POINT_CONFIG_TIME = "config_effective_time";

    /**
     * Makes each instance report at most once. It is set before the try block, so a send that
     * throws is not retried.
     */
    private boolean isCommitted = false;

    public String config_name = "";
    public long effective_time = 0;

    public static void register() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("config_name");
        MeasureSet m = MeasureSet.create();
        // The last bound, 60*60*24*30 = 2,592,000 seconds (thirty days), uses the same seconds
        // unit that commit sends.
        m.addMeasure(new Measure("effective_time", (double) 0, (double) 0, (double) (60 * 60 * 24 * 30)));

        MeasureSet config = MeasureSet.create();
        config.addMeasure(new Measure("effective_time", (double) 0, (double) 0, (double) (60 * 60 * 24 * 30)));

        AdapterForAppMonitor.register("OrangeConfig", APP_MONITOR_POINT_INDEX_TIME, m, null, true);
        AdapterForAppMonitor.register("OrangeConfig", APP_MONITOR_POINT_CONFIG_TIME, config, dimensionSet, true);
    }

    public void commit(boolean isIndex, long beginTime) {
        if(isCommitted) {
            return;
        }

        // A non-positive beginTime is only logged and leaves isCommitted false, so a later call
        // with a valid time can still report.
        if(beginTime <= 0) {
            OLog.e(TAG, "commit fail createTime is 0");
        } else {
            isCommitted = true;
            try {
                // Integer division truncates elapsed milliseconds to whole seconds, e.g. 4,750 ms
                // gives 4.
                effective_time = (System.currentTimeMillis() - beginTime) / 1000;
                MeasureValueSet measures = MeasureValueSet.create();
                measures.setValue("effective_time", effective_time);
                if (isIndex) {
                    AdapterForAppMonitor.commitStat("OrangeConfig", APP_MONITOR_POINT_INDEX_TIME, null, measures);
                    OLog.d(TAG , "commit" , "isIndex" , isIndex , "effective_time" , effective_time);
                } else {
                    DimensionValueSet dimensions = DimensionValueSet.create();
                    // config_name is read at this point, so callers must assign it before commit
                    // for the report to carry the right configuration.
                    dimensions.setValue("config_name", config_name);
                    AdapterForAppMonitor.commitStat("OrangeConfig", APP_MONITOR_POINT_CONFIG_TIME, dimensions, measures);
                    OLog.d(TAG , "commit" , "isIndex" , isIndex , "effective_time" , effective_time , "config_name" , config_name);
                }
            } catch (Throwable e) {
                OLog.e(TAG, "commit", e);
            }
        }
    }
}

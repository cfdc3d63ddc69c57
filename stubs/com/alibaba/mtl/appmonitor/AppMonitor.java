/*
 * Stand-in for the outside monitoring SDK: registrations are kept and every alarm, counter and stat
 * is recorded locally as one line (the last 500, read with getRecords()), e.g.
 * "alarm fail module point arg code msg" or "stat module point dims measures".
 */
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AppMonitor {
    private static final LinkedList<String> sRecords = new LinkedList<String>();
    private static final Map<String, Object[]> sRegistered = new HashMap<String, Object[]>();
    private static final Map<String, Long> sBegins = new HashMap<String, Long>();
    private static int sSampling = 10000;

    static synchronized void record(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(sb.length() > 0 ? " " : "").append(p);
        }
        sRecords.add(sb.toString());
        if (sRecords.size() > 500) {
            sRecords.removeFirst();
        }
    }

    public static synchronized List<String> getRecords() {
        return new ArrayList<String>(sRecords);
    }

    public static synchronized void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        register(module, point, measures, dimensions, false);
    }

    public static synchronized void register(String module, String point, MeasureSet measures, DimensionSet dimensions, boolean isCommitDetail) {
        sRegistered.put(module + "/" + point, new Object[]{measures, dimensions, isCommitDetail});
    }

    /**
     * The rate is only stored, and every commit is recorded whatever its value, whereas the
     * monitoring SDK samples commits by this rate.
     */
    public static void setSampling(int sampling) {
        sSampling = sampling;
    }

    /** Real-time upload is not done: records stay local. */
    public static void turnOnRealTimeDebug(Map<String, String> params) {
    }

    public static class Alarm {
        public static void commitSuccess(String module, String point) {
            record("alarm", "success", module, point);
        }

        public static void commitSuccess(String module, String point, String arg) {
            record("alarm", "success", module, point, arg);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            record("alarm", "fail", module, point, errorCode, errorMsg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            record("alarm", "fail", module, point, arg, errorCode, errorMsg);
        }
    }

    public static class Counter {
        public static void commit(String module, String point, double value) {
            record("counter", module, point, String.valueOf(value));
        }

        public static void commit(String module, String point, String arg, double value) {
            record("counter", module, point, arg, String.valueOf(value));
        }
    }

    public static class Stat {
        public static void commit(String module, String point, double value) {
            record("stat", module, point, String.valueOf(value));
        }

        public static void commit(String module, String point, DimensionValueSet dimensions, double value) {
            record("stat", module, point, String.valueOf(dimensions), String.valueOf(value));
        }

        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            record("stat", module, point, String.valueOf(dimensions), String.valueOf(measures));
        }

        /** Starts timing the measure; end() records the elapsed milliseconds. */
        public static void begin(String module, String point, String measure) {
            synchronized (AppMonitor.class) {
                sBegins.put(module + "/" + point + "/" + measure, System.currentTimeMillis());
            }
        }

        public static void end(String module, String point, String measure) {
            Long start;
            synchronized (AppMonitor.class) {
                start = sBegins.remove(module + "/" + point + "/" + measure);
            }
            if (start != null) {
                record("stat", module, point, measure, String.valueOf(System.currentTimeMillis() - start));
            }
        }

        public static Transaction createTransaction(String module, String point) {
            return new Transaction(module, point);
        }
    }
}

/*
 * Stand-in for the outside remote-log SDK's monitor: counts file creations and writes, per point
 * and result, locally (getCount). Nothing is reported.
 */
package com.taobao.tao.log;

import java.util.HashMap;
import java.util.Map;

public class TLogMonitor {
    private static final Map<String, Integer> sCounts = new HashMap<String, Integer>();

    private static synchronized void count(String point) {
        Integer n = sCounts.get(point);
        sCounts.put(point, n == null ? 1 : n + 1);
    }

    public static synchronized int getCount(String point) {
        Integer n = sCounts.get(point);
        return n == null ? 0 : n;
    }

    public static void fileCreatSuccessMonitor(String module, String point, String arg) {
        count(point);
    }

    public static void fileCreateFailedMonitor(String module, String point, String path, String reason) {
        count(point);
    }

    public static void writeSuccessMonitor(String module, String point, String arg) {
        count(point);
    }

    public static void writeFailedMonitor(String module, String point, String code, String reason) {
        count(point);
    }
}

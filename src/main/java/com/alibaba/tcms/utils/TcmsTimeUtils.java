package com.alibaba.tcms.utils;

/**
 * 服务端时间：本地时间加上连接时校准的偏差。
 */
public class TcmsTimeUtils {

    /**
     * Server minus local time in ms; zero until setServerTime runs, so until then the server time
     * is the local clock.
     */
    private static volatile long sOffsetMillis;

    public static void setServerTime(long serverTimeMillis) {
        // Example: server 10,500 ms against local 10,000 ms stores an offset of 500.
        sOffsetMillis = serverTimeMillis - System.currentTimeMillis();
    }

    public static long getServerTimeInSec() {
        return (System.currentTimeMillis() + sOffsetMillis) / 1000;
    }
}

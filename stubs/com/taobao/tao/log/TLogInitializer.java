/*
 * Stand-in for the outside remote-log SDK's setup: keeps the settings it is given; getContext() is
 * non-null once init has run.
 */
package com.taobao.tao.log;

import android.content.Context;

public class TLogInitializer {
    private static Context sContext;
    private static String sAppKey;
    private static String sUtdid;
    private static String sTtid;
    private static String sUserNick;
    private static String sAppName;
    private static ITLogResponse sResponse;
    private static TLogController sController;
    private static long sFileSize;
    private static int sFileCount;

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    public static void setUtdid(String utdid) {
        sUtdid = utdid;
    }

    public static void setTTID(String ttid) {
        sTtid = ttid;
    }

    public static void setUserNick(String nick) {
        sUserNick = nick;
    }

    public static void setTLogResponse(ITLogResponse response) {
        sResponse = response;
    }

    public static void setTLogController(TLogController controller) {
        sController = controller;
    }

    public static void setLogFileSizeAndCount(long size, int count) {
        sFileSize = size;
        sFileCount = count;
    }

    public static void init(Context context, String appName, String namePrefix, String appKey) {
        sAppName = appName;
        sAppKey = appKey;
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}

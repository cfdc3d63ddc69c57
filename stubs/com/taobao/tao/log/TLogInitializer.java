/*
 * Stand-in for the outside remote-log SDK's setup: keeps the settings it is given; getContext() is
 * non-null once init has run, and from then on log lines are also written, by the SDK's
 * LogFileManager (buffered, encrypted by the controller), to .tlog files in getLogDir() (files/tlog):
 * a new file each time one is full (MOREFILE, the default), the set count of them kept.
 */
package com.taobao.tao.log;

import android.content.Context;

import java.io.File;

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
    private static TLogFileSaveStrategy sStrategy = TLogFileSaveStrategy.MOREFILE;
    private static long sDeadlineTime;
    public static boolean mIsMainProcess = true;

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

    public static TLogController getTLogControler() {
        return sController != null ? sController : TLogController.getInstance();
    }

    public static TLogFileSaveStrategy getStrategy() {
        return sStrategy;
    }

    public static void setStrategy(TLogFileSaveStrategy strategy) {
        sStrategy = strategy;
    }

    public static long getDeadlineTime() {
        return sDeadlineTime;
    }

    public static void setDeadlineTime(long time) {
        sDeadlineTime = time;
    }

    public static boolean isDebugable() {
        return sContext != null && (sContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    static long getFileSize() {
        return sFileSize;
    }

    static int getFileCount() {
        return sFileCount;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getAppName() {
        return sAppName;
    }

    /** The folder of the log files, or null before init. */
    public static File getLogDir() {
        return sContext == null ? null : new File(sContext.getFilesDir(), "tlog");
    }
}

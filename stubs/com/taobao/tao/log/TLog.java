/*
 * Stand-in for the outside remote-log SDK's logger: lines go to Android's log when the log is open
 * and the level passes TLogController's level (all levels before the controller is set up); after
 * TLogInitializer.init they also go to the SDK's file writer (LogFileManager: buffered, encrypted
 * records in .tlog files) in TLogInitializer.getLogDir().
 */
package com.taobao.tao.log;

import android.util.Log;

import com.taobao.tao.log.file.LogFileManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TLog {
    public static void logd(String tag, String msg) {
        if (TLogController.getInstance().accepts(Log.DEBUG)) {
            Log.d(tag, String.valueOf(msg));
            write('D', tag, msg);
        }
    }

    public static void logi(String tag, String msg) {
        if (TLogController.getInstance().accepts(Log.INFO)) {
            Log.i(tag, String.valueOf(msg));
            write('I', tag, msg);
        }
    }

    public static void logw(String tag, String msg) {
        if (TLogController.getInstance().accepts(Log.WARN)) {
            Log.w(tag, String.valueOf(msg));
            write('W', tag, msg);
        }
    }

    public static void logw(String tag, String msg, Throwable e) {
        if (TLogController.getInstance().accepts(Log.WARN)) {
            Log.w(tag, String.valueOf(msg), e);
            write('W', tag, msg);
        }
    }

    public static void loge(String tag, String msg) {
        if (TLogController.getInstance().accepts(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg));
            write('E', tag, msg);
        }
    }

    public static void loge(String tag, String msg, Throwable e) {
        if (TLogController.getInstance().accepts(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg), e);
            write('E', tag, msg);
        }
    }

    private static LogWriter sWriter;

    /** The SDK's file writer of this process, opened on the first line after init. */
    private static synchronized LogWriter writer() {
        if (sWriter == null && TLogInitializer.getContext() != null) {
            String name = TLogUtils.getAbsoluteFileName(TLogInitializer.getContext(), TLogInitializer.getAppName());
            LogWriter w = new LogWriter(name);
            if (w.open()) {
                sWriter = w;
            }
        }
        return sWriter;
    }

    /** Writes what the file writer still buffers (e.g. before the files are read or uploaded). */
    public static synchronized boolean flush() {
        return sWriter != null && sWriter.flushBuffer();
    }

    private static void write(char level, String tag, String msg) {
        LogWriter w = writer();
        if (w != null) {
            w.writeLog(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + level + " "
                    + tag + " " + msg + "\n");
        }
    }

    private static class LogWriter extends LogFileManager {
        LogWriter(String fileName) {
            super(fileName);
        }

        boolean open() {
            return init();
        }
    }
}

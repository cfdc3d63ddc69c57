package mtopsdk.common.util;

import android.util.Log;

/**
 * Stand-in for the mtop SDK's log: prints to logcat unless routed to TLog (setTLogEnabled(true)),
 * where the stand-in drops it.
 */
public class TBSdkLog {
    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static volatile boolean sTLogEnabled = false;

    public static boolean isPrintLog() {
        return !sTLogEnabled;
    }

    public static void setTLogEnabled(boolean enabled) {
        sTLogEnabled = enabled;
    }

    /**
     * The level is not compared with any set log level in this stub: every level but NoneEnable
     * counts as enabled whenever printing is on.
     */
    public static boolean isLogEnable(LogEnable level) {
        return isPrintLog() && level != LogEnable.NoneEnable;
    }

    public static void d(String tag, String msg) {
        if (isPrintLog()) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isPrintLog()) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String seqNo, String msg) {
        if (isPrintLog()) Log.i(tag, "[seq:" + seqNo + "]" + msg);
    }

    public static void w(String tag, String msg) {
        if (isPrintLog()) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        if (isPrintLog()) Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        if (isPrintLog()) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isPrintLog()) Log.e(tag, String.valueOf(msg), t);
    }
}

/*
 * Stand-in for the outside config client's logger: the message and its key/value pairs go to
 * Android's log; a trailing Throwable is logged with its stack.
 */
package com.taobao.orange.util;

import android.util.Log;

public class OLog {
    private static String format(String msg, Object... kv) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object o : kv) {
            if (!(o instanceof Throwable)) {
                sb.append(' ').append(o);
            }
        }
        return sb.toString();
    }

    private static Throwable error(Object... kv) {
        return kv.length > 0 && kv[kv.length - 1] instanceof Throwable ? (Throwable) kv[kv.length - 1] : null;
    }

    public static void d(String tag, String msg, Object... kv) {
        Log.d(tag, format(msg, kv), error(kv));
    }

    public static void i(String tag, String msg, Object... kv) {
        Log.i(tag, format(msg, kv), error(kv));
    }

    public static void w(String tag, String msg, Object... kv) {
        Log.w(tag, format(msg, kv), error(kv));
    }

    public static void e(String tag, String msg, Object... kv) {
        Log.e(tag, format(msg, kv), error(kv));
    }
}

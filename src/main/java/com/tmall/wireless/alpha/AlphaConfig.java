package com.tmall.wireless.alpha;

import android.content.Context;

/**
 * Switches of the startup engine: whether task timings are logged, and whether a failing task is
 * also shown as a toast.
 */
public class AlphaConfig {
    private static boolean sLoggable = false;
    private static boolean sShowToastToAlarm = false;
    private static Context sContext;

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static boolean isLoggable() {
        return sLoggable;
    }

    public static void setShowToastToAlarm(Context context, boolean show) {
        sContext = context == null ? null : context.getApplicationContext();
        sShowToastToAlarm = show;
    }

    static boolean isShowToastToAlarm() {
        return sShowToastToAlarm && sContext != null;
    }

    static Context getContext() {
        return sContext;
    }
}

/*
 * Finds the name of the current process and decides whether it is the app's main one. It does this
 * by comparing the name with the package name, which is the default name of an Android app's main
 * process.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.app.ActivityManager;
import android.content.Context;

public final class TMConfigProcessUtils {
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
            // The current process is found by matching its pid. If no entry matches, the name
            // stays null.
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context){
        boolean result = true;
        String mainThreadName = getMainThreadName(context);
        if(mainThreadName != null){
            // A null process name compares unequal, so the result is false then. true comes back
            // without a comparison only when the package name is null.
            result = mainThreadName.equals(getProcessName(context));
        }
        return result;
    }

    private static String getMainThreadName(Context context){
        return context.getPackageName();
    }
}

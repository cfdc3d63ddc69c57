package com.taobao.mobile.dipei.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.taobao.selvodor.GlobalConfig;

import java.util.List;
import java.util.Random;

/**
 * 版本号、进程名、随机数
 */
public class TaoHelper {
    private static final Random sRandom = new Random();
    private static String sVersionName;

    /**
     * The app's versionName from the package manager, read once.
     */
    public static String getVersionName() {
        if (sVersionName == null) {
            try {
                Context context = GlobalConfig.getApplication();
                sVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                sVersionName = "";
            }
        }
        return sVersionName;
    }

    /**
     * A random number from 0 to max - 1.
     */
    public static int getRandom(int max) {
        return sRandom.nextInt(max);
    }

    /**
     * The name of the process with the given pid, or null when it is not among the running ones.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}

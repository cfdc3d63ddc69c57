/*
 * setApplication must run before checkNetAvailable, isAppAlive or isNotificationEnabled, which
 * call methods on sApp without a null check; isDebug alone tolerates a missing application and
 * reports false.
 */
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * IM模块的全局应用对象与系统状态查询。
 */
public class SysUtil {

    public static Application sApp;

    /**
     * 是否上传错误日志。
     */
    public static boolean UPLOAD_ERROR_LOG = true;

    private static int sShareChannelDomain;

    public static void setApplication(Application application) {
        sApp = application;
    }

    public static Application getApplication() {
        return sApp;
    }

    /**
     * 分享通道使用的账号域。
     */
    public static void setShareChannelDomain(int domain) {
        sShareChannelDomain = domain;
    }

    public static boolean isDebug() {
        // Debug means the installed app's FLAG_DEBUGGABLE bit is set, not a build constant.
        return sApp != null && (sApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean checkNetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) sApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 指定包名的进程是否在运行。
     */
    public static boolean isAppAlive(String packageName) {
        ActivityManager am = (ActivityManager) sApp.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, hence the check before iterating.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Process names must match exactly, so a secondary process such as "pkg:push" does
                // not count for "pkg".
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 反射调用静态方法，类或方法不存在时什么也不做。
     */
    public static void invokeVoidStaticMethod(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            // A null receiver suits a static method; every Throwable, including one thrown by the
            // called method itself, is swallowed.
            Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (Throwable e) {
        }
    }

    public static boolean isNotificationEnabled() {
        NotificationManager nm = (NotificationManager) sApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // areNotificationsEnabled exists from API 24 (N); below that, or without a
        // NotificationManager, notifications are treated as enabled.
        return nm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N || nm.areNotificationsEnabled();
    }
}

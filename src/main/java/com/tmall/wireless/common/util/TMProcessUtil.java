package com.tmall.wireless.common.util;

import android.content.Context;

import com.taobao.mobile.dipei.util.TaoHelper;

/**
 * 当前进程名与主进程判断
 */
public class TMProcessUtil {
    private static String sCurrProcessName;

    /**
     * The name of this process, read once; the package name when the system lists no process for
     * this pid.
     */
    public static String getCurrProcessName(Context context) {
        if (sCurrProcessName == null) {
            String name = TaoHelper.getProcessName(context, android.os.Process.myPid());
            sCurrProcessName = name != null ? name : context.getPackageName();
        }
        return sCurrProcessName;
    }

    /**
     * The main process carries the package name itself; other processes add ":suffix".
     */
    public static boolean isInMainProcess(Context context) {
        return context.getPackageName().equals(getCurrProcessName(context));
    }
}

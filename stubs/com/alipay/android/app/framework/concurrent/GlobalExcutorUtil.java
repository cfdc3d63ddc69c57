/* Stand-in for the payment cashier runtime's executors: one worker pool, one log thread, the main looper. */
package com.alipay.android.app.framework.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlobalExcutorUtil {
    private static final ExecutorService sPool = Executors.newCachedThreadPool();
    private static final ExecutorService sLog = Executors.newSingleThreadExecutor();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static void excutor(Runnable r) {
        sPool.execute(r);
    }

    public static void logExcute(Runnable r) {
        sLog.execute(r);
    }

    public static void executOnUIThread(Runnable r) {
        sMain.post(r);
    }
}

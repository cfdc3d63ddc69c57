/* Stand-in for the IM SDK's log helper: runs a task on a background thread after a delay (ms). */
package com.alibaba.wxlib.log;

import android.os.Handler;
import android.os.HandlerThread;

public class LogHelper {
    private static Handler sHandler;

    public static synchronized void asyncRun(Runnable runnable, long delay) {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("LogHelper");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        sHandler.postDelayed(runnable, delay);
    }
}

/* Stand-in for the IM SDK's shared thread pool. */
package com.alibaba.wxlib.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WXThreadPoolMgr {
    private static final WXThreadPoolMgr sInstance = new WXThreadPoolMgr();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    public static WXThreadPoolMgr getInstance() {
        return sInstance;
    }

    public void doAsyncRun(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /** needCancelable: the task may be dropped when the pool shuts down (it never does here). */
    public void doAsyncRun(Runnable runnable, boolean needCancelable) {
        mExecutor.execute(runnable);
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}

/*
 * Lazily builds two shared ScheduledThreadPoolExecutors, one with two core threads and one with a
 * single thread, using double-checked locking on the class. It also offers fire-and-forget submit
 * helpers that log failures instead of throwing. Both pools take threads from one factory, which
 * names each thread "Orange:" plus a counter shared by both pools.
 */
package com.taobao.orange;

import com.taobao.orange.util.OLog;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class OThreadPoolExecutorFactory {
    private static final String TAG = "OThreadPoolExecutorFactory";
    /**
     * Used as the core pool size of the shared executor, not as a thread priority.
     */
    public static final int PRIORITY = 2;
    private static final AtomicInteger integer = new AtomicInteger();
    /**
     * Both fields are volatile so the unsynchronized first null check in double-checked locking
     * sees a fully constructed executor.
     */
    private static volatile ScheduledThreadPoolExecutor scheduleThreadPoolExecutor;
    private static volatile ScheduledThreadPoolExecutor singleThreadPoolExecutor;

    /**
     * 获取一个线程池
     */
    public static ScheduledThreadPoolExecutor getScheduledExecutor() {
        if(scheduleThreadPoolExecutor == null) {
            synchronized (OThreadPoolExecutorFactory.class) {
                if (scheduleThreadPoolExecutor == null) {
                    scheduleThreadPoolExecutor = new
                            ScheduledThreadPoolExecutor(PRIORITY, new TBThreadFactory());
                }
            }
        }
        return scheduleThreadPoolExecutor;
    }

    public static ScheduledThreadPoolExecutor getSingleExecutor() {
        if(singleThreadPoolExecutor == null) {
            synchronized (OThreadPoolExecutorFactory.class) {
                if (singleThreadPoolExecutor == null) {
                    singleThreadPoolExecutor = new
                            ScheduledThreadPoolExecutor(1, new TBThreadFactory());
                }
            }
        }
        return singleThreadPoolExecutor;
    }


    public static void execute(Runnable command){
        // Any Throwable, such as a RejectedExecutionException, is logged and the command is
        // dropped, so callers never see an exception from submission.
        try {
            getScheduledExecutor().execute(command);
        }catch (Throwable e){
            OLog.e(TAG, "execute", e);
        }
    }

    public static void executeInSingle(Runnable command){
        try {
            getSingleExecutor().execute(command);
        }catch (Throwable e){
            OLog.e(TAG, "executeInSingle", e);
        }
    }


    /**
     * 线程工厂
     */
    static class TBThreadFactory implements ThreadFactory {

        public TBThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable r) {
            // getAndIncrement gives each new thread a distinct id starting at 0, so the first
            // thread from either pool is "Orange:0" and numbering continues across both.
            int threadId = integer.getAndIncrement();
            Thread thread = new Thread(r, "Orange:" + threadId);
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }
}

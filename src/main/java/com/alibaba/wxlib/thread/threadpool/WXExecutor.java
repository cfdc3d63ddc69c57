/*
 * Abstraction for handing a Runnable to a thread pool implementation to run.
 */
package com.alibaba.wxlib.thread.threadpool;

/**
 * 执行任务的线程池。
 */
public interface WXExecutor {
    void execute(Runnable runnable);
}

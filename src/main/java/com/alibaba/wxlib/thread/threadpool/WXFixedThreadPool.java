/*
 * Implements `WXExecutor` with a fixed-size pool. Threads are named from a prefix plus a running
 * counter, and each sets a traffic-stats tag before running its work. The queue of the pool made
 * by `Executors.newFixedThreadPool` is unbounded, so `execute` never blocks on a full queue. Since
 * core threads may time out, an idle pool drops its threads and starts new ones when work arrives.
 */
package com.alibaba.wxlib.thread.threadpool;

import android.net.TrafficStats;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * WxSdk执行线程池默认实现
 * 
 */
public class WXFixedThreadPool implements WXExecutor {
	private static final String TAG = "DefaultWxExecutor";
	private ThreadFactory threadFactory;
	private ThreadPoolExecutor executor;
	private static final int KEEP_ALIVE_TIME = 1; 
	
	public ThreadPoolExecutor getThreadPoolExecutor(){
		return executor;
	}
	
	/**
	 * 构造线程个数为1的无界阻塞队列
	 * @param threadNamePrefix 线程名字前缀
	 */
	public WXFixedThreadPool(String threadNamePrefix){
		// A single thread runs the submitted tasks one at a time, in the order they were
		// submitted.
		this(threadNamePrefix, 1);
	}

	/**
	 * 构造无界阻塞队列
	 * @param threadNamePrefix 线程名字前缀
	 * @param nThreads 线程个数
	 */
	public WXFixedThreadPool(String threadNamePrefix, int nThreads) {
		threadFactory = new MyThreadFactory(threadNamePrefix);
		initExecutor(nThreads);
	}
	
	private void initExecutor(int nThreads){
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(nThreads, threadFactory);
        // Core threads idle for one minute end; without `allowCoreThreadTimeOut`, a fixed pool
        // would keep all its threads alive forever.
        executor.setKeepAliveTime(KEEP_ALIVE_TIME, TimeUnit.MINUTES);
	    executor.allowCoreThreadTimeOut(true);
	}

	@Override
	public void execute(Runnable runnable) {
		// A null runnable is dropped silently rather than passed on to the pool.
		if (runnable != null) {
			executor.execute(runnable);
		}
	}

	private static class MyThreadFactory implements ThreadFactory {
		private String threadNamePrefix;
		private int num;

		MyThreadFactory(String threadNamePrefix) {
			this.threadNamePrefix = threadNamePrefix;
		}

		@Override
		public Thread newThread(Runnable r) {
			// Thread names run as the prefix followed by 0, 1, 2 and so on, one number for each
			// thread created.
			return new Thread(r, threadNamePrefix + num++){
				@Override
				public void run() {
					try {
						// Any exception or error from tagging is swallowed, so the task still runs
						// even when the tag cannot be set.
						TrafficStats.setThreadStatsTag(50331648);
					} catch (Exception e) {
					} catch (Error e) {
					}
					super.run();
				}
			};
		}
	}
}

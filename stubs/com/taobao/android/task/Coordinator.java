/*
 * Stand-in for the app's outside task coordinator: posted and executed tasks run for real on a
 * shared background pool.
 */
package com.taobao.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class Coordinator {

    private static final AtomicInteger sCount = new AtomicInteger();

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Coordinator-" + sCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    /** A task with a name, shown as its thread's name while it runs. */
    public static abstract class TaggedRunnable implements Runnable {
        protected final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return tag;
        }
    }

    public static void postTask(final TaggedRunnable task) {
        execute(new Runnable() {
            @Override
            public void run() {
                Thread t = Thread.currentThread();
                String name = t.getName();
                t.setName(name + ":" + task.tag);
                try {
                    task.run();
                } finally {
                    t.setName(name);
                }
            }
        });
    }

    public static void execute(Runnable task) {
        sExecutor.execute(task);
    }

    /** Runs the queued idle tasks; callers queue none, so there is nothing to run. */
    public static void scheduleIdleTasks() {
    }
}

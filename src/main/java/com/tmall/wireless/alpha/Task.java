/*
 * A node in a task graph. addSuccessor counts, on the successor, how many predecessors it still
 * waits for. execute runs the body, reports to the finish listener if one is set, and counts each
 * successor down, starting it on the shared pool when its count reaches zero.
 */
package com.tmall.wireless.alpha;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 启动任务。A task runs on the engine's worker threads once every task it comes after has
 * finished; then the tasks that come after it are started. A task that throws is logged and counts
 * as finished, so the ones after it still run.
 */
public abstract class Task {
    static final String TAG = "==ALPHA==";

    /**
     * Cached pool of daemon threads named alpha-task-1, alpha-task-2 and so on; newThread is
     * synchronized so the counter stays consistent.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        private int mCount = 0;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "alpha-task-" + (++mCount));
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String mName;
    private final List<Task> mSuccessors = new ArrayList<Task>();
    /**
     * Read and changed only while holding this task's own lock.
     */
    private int mWaitingPredecessors = 0;
    private OnProjectExecuteListener mFinishListener;

    public Task(String name) {
        mName = name;
    }

    public abstract void run();

    public String getName() {
        return mName;
    }

    synchronized void addSuccessor(Task task) {
        mSuccessors.add(task);
        // The count changes under the successor's lock because several predecessors may finish on
        // different threads at once.
        synchronized (task) {
            task.mWaitingPredecessors++;
        }
    }

    synchronized boolean hasSuccessors() {
        return !mSuccessors.isEmpty();
    }

    void setFinishListener(OnProjectExecuteListener listener) {
        mFinishListener = listener;
    }

    /**
     * Hands the task to a worker thread.
     */
    void start() {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    void execute() {
        long startTime = System.currentTimeMillis();
        try {
            run();
        } catch (final Throwable e) {
            Log.e(TAG, "task " + mName + " failed", e);
            // A toast must be shown on the main thread, so it is posted to the main looper.
            if (AlphaConfig.isShowToastToAlarm()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AlphaConfig.getContext(), "启动任务失败: " + mName, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        if (AlphaConfig.isLoggable()) {
            Log.d(TAG, "task " + mName + " cost time: " + (System.currentTimeMillis() - startTime));
        }
        if (mFinishListener != null) {
            mFinishListener.onTaskFinish(mName);
        }
        // A copy taken under the lock is iterated, so successors are started outside the lock.
        List<Task> successors;
        synchronized (this) {
            successors = new ArrayList<Task>(mSuccessors);
        }
        for (Task successor : successors) {
            boolean ready;
            synchronized (successor) {
                // Example: a task with two predecessors starts when the second of them finishes,
                // as its count goes from 2 to 1 to 0.
                ready = --successor.mWaitingPredecessors == 0;
            }
            if (ready) {
                successor.start();
            }
        }
    }
}

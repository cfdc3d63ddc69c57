/*
 * Runs synchronous startup steps as a singly linked chain. Each task's start runs its own work on
 * the caller's thread, then starts the next task set with setNextStep, so one start call on the
 * head runs the whole chain in order.
 */
package com.taobao.selvodor.init;

import android.util.Log;

/**
 * 同步任务基类
 * 
 */
public abstract class AbsSyncInitTask {
// 是否打印log
    private static final boolean DEBUG = true;
    private static final String TAG = "==SyncInit==";

    private String mName;
    private AbsSyncInitTask mNextStep;

    public AbsSyncInitTask(String name) {
        mName = name;
    }

    public AbsSyncInitTask() {
        this(AbsSyncInitTask.class.getSimpleName());
    }

    public abstract void run();

    public void start() {
        // When DEBUG is on, the time taken by run alone is logged with the task name. The time
        // taken by later steps is not included.
        if (DEBUG) {
            long startTime = System.currentTimeMillis();
            run();
            long costTime = System.currentTimeMillis() - startTime;
            Log.d(TAG, "SyncInitTask " + mName + " cost time: " + costTime);
        } else {
            run();
        }

        // This only runs after run returns, so if run throws, every later step is skipped. Each
        // step adds a nested start call on the stack.
        runNextStep();
    }

    /**
     * Returns the argument, not this, so a.setNextStep(b).setNextStep(c) builds the chain a, b, c.
     */
    public AbsSyncInitTask setNextStep(AbsSyncInitTask step) {
        mNextStep = step;
        return mNextStep;
    }

    private void runNextStep() {
        if (mNextStep != null) {
            mNextStep.start();
        }
    }
}

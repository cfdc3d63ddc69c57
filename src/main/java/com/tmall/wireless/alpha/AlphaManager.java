/*
 * Runs one startup project per process and then releases whatever waits for it. start() picks a
 * project, hooks its finish and runs it on Task's worker threads; that finish, or the lack of any
 * project, sets the finished flag, opens the latch and starts the tasks queued by
 * executeAfterStartup. The instance lock guards registration, the write of the flag and the queue,
 * while projects and tasks are started outside it.
 */
package com.tmall.wireless.alpha;

import android.content.Context;
import android.util.Log;

import com.tmall.wireless.common.util.TMProcessUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 启动任务管理。Projects are added for a process, by its name or by a mode; start() runs the one
 * for this process (a name match first, then its own mode, then ALL_PROCESS_MODE) and startup is finished when it ends, or at
 * once when there is none. Tasks given to executeAfterStartup run after that.
 */
public class AlphaManager {
    public static final int MAIN_PROCESS_MODE = 1;
    public static final int SECONDARY_PROCESS_MODE = 2;
    /**
     * This mode matches every process in inMode and is the last fallback in findProject.
     */
    public static final int ALL_PROCESS_MODE = 3;

    private static AlphaManager sInstance;

    private final Context mContext;
    private final Map<String, Project> mNamedProjects = new HashMap<String, Project>();
    private final Map<Integer, Project> mModeProjects = new HashMap<Integer, Project>();
    private final ListMultiMap<Integer, Task> mAfterStartupTasks = new ListMultiMap<Integer, Task>();
    private final CountDownLatch mFinishLatch = new CountDownLatch(1);
    /**
     * Volatile so that isStartupFinished can read it without the lock; it is written only under
     * the lock.
     */
    private volatile boolean mStartupFinished = false;
    private boolean mStarted = false;

    private AlphaManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized AlphaManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlphaManager(context);
        }
        return sInstance;
    }

    public synchronized void addProject(Project project, String processName) {
        mNamedProjects.put(processName, project);
    }

    public synchronized void addProject(Project project, int mode) {
        mModeProjects.put(mode, project);
    }

    public void start() {
        Project project;
        synchronized (this) {
            if (mStarted) {
                return;
            }
            mStarted = true;
            project = findProject();
        }
        // With no matching project, startup counts as finished at once, so queued tasks still run.
        if (project == null) {
            onStartupFinished();
            return;
        }
        // Adding the listener before project.start() means the finish event cannot fire unheard.
        project.addOnProjectExecuteListener(new OnProjectExecuteListener() {
            @Override
            public void onProjectFinish() {
                onStartupFinished();
            }

            @Override
            public void onProjectStart() {
            }

            @Override
            public void onTaskFinish(String taskName) {
            }
        });
        project.start();
    }

    public boolean isStartupFinished() {
        return mStartupFinished;
    }

    /**
     * Blocks until startup is finished or the timeout (ms) passes; true when it finished.
     */
    public boolean waitUntilFinish(long timeout) {
        try {
            return mFinishLatch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // When interrupted before the latch opens, the answer is the flag as it stands.
            return mStartupFinished;
        }
    }

    /**
     * The task runs after startup (at once when startup is already finished), and only in the
     * processes the mode covers.
     */
    public void executeAfterStartup(Task task, int mode) {
        if (!inMode(mode)) {
            return;
        }
        // The flag is checked and the task queued under the same lock that onStartupFinished
        // drains under. So a task is either drained later or sees the flag set and starts here; it
        // is never stranded in the queue.
        synchronized (this) {
            if (!mStartupFinished) {
                mAfterStartupTasks.put(mode, task);
                return;
            }
        }
        task.start();
    }

    private Project findProject() {
        String processName = TMProcessUtil.getCurrProcessName(mContext);
        if (mNamedProjects.containsKey(processName)) {
            return mNamedProjects.get(processName);
        }
        // A process with no entry under its name looks up its own mode, then ALL_PROCESS_MODE; the
        // result is null when neither is registered.
        int mode = TMProcessUtil.isInMainProcess(mContext) ? MAIN_PROCESS_MODE : SECONDARY_PROCESS_MODE;
        if (mModeProjects.containsKey(mode)) {
            return mModeProjects.get(mode);
        }
        return mModeProjects.get(ALL_PROCESS_MODE);
    }

    private boolean inMode(int mode) {
        boolean main = TMProcessUtil.isInMainProcess(mContext);
        // Example: in the main process, mode 2 gives false, so executeAfterStartup drops that task
        // without running it.
        return mode == ALL_PROCESS_MODE || (main ? mode == MAIN_PROCESS_MODE : mode == SECONDARY_PROCESS_MODE);
    }

    private void onStartupFinished() {
        List<Task> tasks = new ArrayList<Task>();
        synchronized (this) {
            mStartupFinished = true;
            // Queued tasks are gathered mode by mode in this order, then the queue is cleared so
            // that none is taken twice.
            for (int mode : new int[]{MAIN_PROCESS_MODE, SECONDARY_PROCESS_MODE, ALL_PROCESS_MODE}) {
                List<Task> list = mAfterStartupTasks.get(mode);
                if (list != null) {
                    tasks.addAll(list);
                }
            }
            mAfterStartupTasks.clear();
        }
        // The latch opens before the queued tasks are handed to worker threads, so waiters do not
        // wait for those tasks.
        mFinishLatch.countDown();
        if (AlphaConfig.isLoggable()) {
            Log.d(Task.TAG, "startup finished, " + tasks.size() + " tasks after startup");
        }
        for (Task task : tasks) {
            task.start();
        }
    }
}

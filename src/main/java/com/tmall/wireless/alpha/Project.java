/*
 * Wires tasks into a graph between two hidden tasks, a start task and a finish task, and runs that
 * graph once. The Builder records tasks and edges; create() links them, puts each task with no
 * predecessor after the start task and puts each task with no successor before the finish task.
 * Task completion and both hidden tasks report through one relay that forwards to every listener.
 */
package com.tmall.wireless.alpha;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一组启动任务及其先后关系。start() runs every task that comes after no other at once, each of
 * the others when the ones it comes after have finished; listeners hear the start, each task's
 * end and the end of the whole project.
 */
public class Project {
    private final Task mStartTask;
    private final Task mFinishTask;
    private final OnProjectExecuteListener mRelay;
    private final List<OnProjectExecuteListener> mListeners = new CopyOnWriteArrayList<OnProjectExecuteListener>();
    private boolean mStarted = false;

    private Project() {
        // One relay fans each event out to all listeners; the copy-on-write list lets listeners be
        // added while worker threads are delivering events.
        final OnProjectExecuteListener relay = new OnProjectExecuteListener() {
            @Override
            public void onProjectFinish() {
                for (OnProjectExecuteListener listener : mListeners) {
                    listener.onProjectFinish();
                }
            }

            @Override
            public void onProjectStart() {
                for (OnProjectExecuteListener listener : mListeners) {
                    listener.onProjectStart();
                }
            }

            @Override
            public void onTaskFinish(String taskName) {
                for (OnProjectExecuteListener listener : mListeners) {
                    listener.onTaskFinish(taskName);
                }
            }
        };
        // Runs first and only reports the start; when it finishes, the tasks without predecessors
        // start.
        mStartTask = new Task("ProjectStart") {
            @Override
            public void run() {
                relay.onProjectStart();
            }
        };
        // Waits for every task that has no successor, so it runs only after the whole graph has
        // finished.
        mFinishTask = new Task("ProjectFinish") {
            @Override
            public void run() {
                relay.onProjectFinish();
            }
        };
        mRelay = relay;
    }

    public void addOnProjectExecuteListener(OnProjectExecuteListener listener) {
        mListeners.add(listener);
    }

    /**
     * Only the first call runs the project.
     */
    public synchronized void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mStartTask.start();
    }

    /**
     * add(task) adds a task; after(...) makes the task added last wait for the given ones.
     */
    public static class Builder {
        private final List<Task> mTasks = new ArrayList<Task>();
        /**
         * Tasks that were current when after() was called, that is, those with at least one
         * predecessor.
         */
        private final Set<Task> mWaiting = new HashSet<Task>();
        /**
         * Pairs of {before, after}, applied only in create().
         */
        private final List<Task[]> mEdges = new ArrayList<Task[]>();
        private Task mCurrent;

        public Builder add(Task task) {
            if (!mTasks.contains(task)) {
                mTasks.add(task);
            }
            // Later after() calls attach to this task, even when it was already in the list.
            mCurrent = task;
            return this;
        }

        public Builder after(Task... tasks) {
            for (Task before : tasks) {
                // A predecessor that was not yet added joins the task list, so it still gets the
                // start and finish wiring.
                if (!mTasks.contains(before)) {
                    mTasks.add(before);
                }
                mEdges.add(new Task[]{before, mCurrent});
                mWaiting.add(mCurrent);
            }
            return this;
        }

        public Project create() {
            Project project = new Project();
            // Edges go in first so that hasSuccessors below sees the real graph before any task is
            // linked to the finish task.
            for (Task[] edge : mEdges) {
                edge[0].addSuccessor(edge[1]);
            }
            for (Task task : mTasks) {
                task.setFinishListener(project.mRelay);
                if (!mWaiting.contains(task)) {
                    project.mStartTask.addSuccessor(task);
                }
                if (!task.hasSuccessors()) {
                    task.addSuccessor(project.mFinishTask);
                }
            }
            // With no tasks, the finish task follows the start task directly, so the project still
            // ends.
            if (mTasks.isEmpty()) {
                project.mStartTask.addSuccessor(project.mFinishTask);
            }
            return project;
        }
    }
}

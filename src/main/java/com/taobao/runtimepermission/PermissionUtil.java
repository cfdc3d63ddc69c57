/*
 * A task first checks every permission and runs its granted action at once when all of them are
 * held. Otherwise it parks itself in a static map under a fresh id and starts PermissionActivity
 * with that id. The activity takes the task out by id and calls finish with the user's answer,
 * which runs the granted or the denied runnable if one was set.
 */
package com.taobao.runtimepermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a task once the app holds a set of runtime permissions. When some are missing they are
 * asked for through PermissionActivity, and the granted or the denied task runs with the answer.
 */
public class PermissionUtil {

    /**
     * Ids start at 1 and only grow, so each pending task gets its own key, and the activity's
     * default of -1 for a missing extra never matches.
     */
    private static final AtomicInteger sNextId = new AtomicInteger();
    /**
     * Shared between the caller's thread and the activity; every access holds the PermissionUtil
     * class lock, which the synchronized static take also uses.
     */
    private static final Map<Integer, PermissionRequestTask> sPending = new HashMap<Integer, PermissionRequestTask>();

    public static PermissionRequestTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionRequestTask(context, permissions);
    }

    /** Takes back the task PermissionActivity asks for; null when it is gone. */
    static synchronized PermissionRequestTask take(int id) {
        // Removing instead of reading means a task can be taken only once; a second activity
        // started with the same id gets null.
        return sPending.remove(id);
    }

    public static class PermissionRequestTask {
        private final Context mContext;
        final String[] permissions;
        private Runnable mOnGranted;
        private Runnable mOnDenied;

        PermissionRequestTask(Context context, String[] permissions) {
            mContext = context;
            this.permissions = permissions;
        }

        public PermissionRequestTask setTaskOnPermissionGranted(Runnable task) {
            mOnGranted = task;
            return this;
        }

        public PermissionRequestTask setTaskOnPermissionDenied(Runnable task) {
            mOnDenied = task;
            return this;
        }

        void finish(boolean granted) {
            // If no runnable was set for the chosen outcome, nothing runs.
            Runnable task = granted ? mOnGranted : mOnDenied;
            if (task != null) {
                task.run();
            }
        }

        public void execute() {
            boolean granted = true;
            // An empty permission array leaves granted true, so the granted task runs at once and
            // no screen is shown.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                finish(true);
                return;
            }
            int id = sNextId.incrementAndGet();
            synchronized (PermissionUtil.class) {
                sPending.put(id, this);
            }
            Intent intent = new Intent(mContext, PermissionActivity.class);
            intent.putExtra(PermissionActivity.EXTRA_TASK_ID, id);
            // Needed because mContext may not be an activity, and starting an activity from a
            // non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}

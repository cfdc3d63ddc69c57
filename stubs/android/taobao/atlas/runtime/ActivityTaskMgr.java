/*
 * Stand-in for the outside bundle runtime's activity stack: the application base pushes each
 * created activity and pops each destroyed one; clearActivityStack finishes them all.
 */
package android.taobao.atlas.runtime;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTaskMgr {
    private static final ActivityTaskMgr sInstance = new ActivityTaskMgr();
    private final List<Activity> mStack = new ArrayList<Activity>();

    public static ActivityTaskMgr getInstance() {
        return sInstance;
    }

    public synchronized void pushToActivityStack(Activity activity) {
        mStack.add(activity);
    }

    public synchronized void popFromActivityStack(Activity activity) {
        mStack.remove(activity);
    }

    public void clearActivityStack() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<Activity>(mStack);
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            if (!all.get(i).isFinishing()) {
                all.get(i).finish();
            }
        }
    }
}

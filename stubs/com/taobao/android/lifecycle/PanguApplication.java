/*
 * Stand-in for the outside application base class: an Application that tells registered
 * cross-activity callbacks when the app's first activity is created, when the app comes to the
 * foreground (first started activity) or goes to the background (no started activity), and when
 * its last activity is destroyed. It also keeps the activity stack for ActivityTaskMgr.
 */
package com.taobao.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.taobao.atlas.runtime.ActivityTaskMgr;

import java.util.concurrent.CopyOnWriteArrayList;

public class PanguApplication extends Application {

    public interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    private final CopyOnWriteArrayList<CrossActivityLifecycleCallback> mCrossCallbacks =
            new CopyOnWriteArrayList<CrossActivityLifecycleCallback>();
    private int mCreated;
    private int mStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityTaskMgr.getInstance().pushToActivityStack(activity);
                if (mCreated++ == 0) {
                    for (CrossActivityLifecycleCallback c : mCrossCallbacks) {
                        c.onCreated(activity);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (mStarted++ == 0) {
                    for (CrossActivityLifecycleCallback c : mCrossCallbacks) {
                        c.onStarted(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--mStarted == 0) {
                    for (CrossActivityLifecycleCallback c : mCrossCallbacks) {
                        c.onStopped(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTaskMgr.getInstance().popFromActivityStack(activity);
                if (--mCreated == 0) {
                    for (CrossActivityLifecycleCallback c : mCrossCallbacks) {
                        c.onDestroyed(activity);
                    }
                }
            }
        });
    }

    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        mCrossCallbacks.add(callback);
    }

    public void unregisterCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        mCrossCallbacks.remove(callback);
    }
}

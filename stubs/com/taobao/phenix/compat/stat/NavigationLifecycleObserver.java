/*
 * Every callback body is empty in this stub, so registering the shared instance records nothing.
 */
package com.taobao.phenix.compat.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Stand-in for the image loader's page-navigation observer: observes nothing. */
public class NavigationLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static final NavigationLifecycleObserver INSTANCE = new NavigationLifecycleObserver();

    public static NavigationLifecycleObserver getInstance() {
        return INSTANCE;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override public void onActivityStarted(Activity activity) { }

    @Override public void onActivityResumed(Activity activity) { }

    @Override public void onActivityPaused(Activity activity) { }

    @Override public void onActivityStopped(Activity activity) { }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override public void onActivityDestroyed(Activity activity) { }
}

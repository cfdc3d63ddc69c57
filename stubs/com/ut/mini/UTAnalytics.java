/*
 * Stand-in for the outside analytics SDK's entry point: keeps the app's settings and one tracker
 * that records hits locally.
 */
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {
    private static final UTAnalytics sInstance = new UTAnalytics();
    private final UTTracker mTracker = new UTTracker();
    private Application mApplication;
    private IUTApplication mSettings;
    private boolean mAutoPageTrack = true;

    public static UTAnalytics getInstance() {
        return sInstance;
    }

    public void setAppApplicationInstance(Application application, IUTApplication settings) {
        mApplication = application;
        mSettings = settings;
    }

    public void turnOffAutoPageTrack() {
        mAutoPageTrack = false;
    }

    public UTTracker getDefaultTracker() {
        return mTracker;
    }
}

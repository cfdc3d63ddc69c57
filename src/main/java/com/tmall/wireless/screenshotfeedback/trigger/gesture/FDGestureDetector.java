/*
 * Switches on a long-press gesture across an app's activities, using only static state, by placing
 * a GestureFrameLayout over each supported activity's content. start() enables the detector,
 * covers the currently known first activity, and registers lifecycle callbacks once per
 * Application so that activities resumed later are covered too. Hash codes of covered activities
 * are kept so that no activity gets a second overlay, and each code is dropped when its activity
 * is destroyed. Detection runs only while the detector is enabled and not paused. Resuming the
 * screenshot activity pauses it, and resuming any other activity while enabled un-pauses it.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;
import com.tmall.wireless.screenshotfeedback.ScreenShotActivity;

import java.util.ArrayList;

public class FDGestureDetector {

    private static boolean mEnable = false;

    /**
     * Finger count and hold time in milliseconds, read by each GestureFrameLayout when it is
     * constructed, so setParams only affects overlays created afterwards.
     */
    private static int mFingerCount = 2;
    private static int mLongPressTime = 600;
    private static ArrayList<Integer> gestureAddedActivity = new ArrayList<>();
    private static boolean mPause = false;
    private static Application mCallbacksApp;

    /**
     * Ignores the call unless both values are positive, so neither setting changes on partly bad
     * input.
     */
    public static void setParams(int fingerCount, int longPressTime) {
        if (fingerCount > 0 && longPressTime > 0) {
            mFingerCount = fingerCount;
            mLongPressTime = longPressTime;
        }
    }

    public static int getFingerCount() {
        return mFingerCount;
    }

    public static int getLongPressTime() {
        return mLongPressTime;
    }

    public static boolean isValid() {
        return mEnable && !mPause;
    }

    public static void start(final Application ctx) {
        if (ctx == null) {
            return;
        }

        mEnable = true;

        // for activity has found currently
        final Activity curAc = FeedbackOverallMgr.getInstance().getFirstActivity();
        if (curAc != null) {
            attachGestureViewToActivity(curAc);
        }

        // for Activity that will be start in future
        if (mCallbacksApp == ctx) {
            return;
        }
        mCallbacksApp = ctx;
        ctx.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity != null && activity.getComponentName().getClassName().
                        equalsIgnoreCase(ScreenShotActivity.CLASS_NAME)){
                    pause();
                }else if (mEnable){
                    resume();
                    attachGestureViewToActivity(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (null != activity){
                    Integer activityCode = activity.hashCode();
                    if (gestureAddedActivity.contains(activityCode)){
                        // activityCode is an Integer, so this calls ArrayList.remove(Object) and
                        // removes the value rather than treating it as an index.
                        gestureAddedActivity.remove(activityCode);
                        Log.d("gesturedebug  ", "gestureAddedActivity remove" + activityCode );
                    }
                }
            }
        });
    }

    private static void attachGestureViewToActivity(Activity ac) {
        if (isActivitySupportGesture(ac)) {
            Integer activityCode = ac.hashCode();
            if (!gestureAddedActivity.contains(activityCode)){
                gestureAddedActivity.add(activityCode);
                Log.d("gesturedebug  ", "gestureAddedActivity " + gestureAddedActivity.size() + " activityCode " + activityCode);
                GestureFrameLayout gestureLayout = new GestureFrameLayout(ac);
                ac.addContentView(gestureLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }


    private static boolean isActivitySupportGesture(Activity ac) {
        // ActivityGroup instances are never given an overlay.
        return ac != null && !(ac instanceof ActivityGroup);
    }

    /**
     * Only clears the enabled flag; registered callbacks and existing overlays stay, but isValid()
     * turns false, so overlays just pass touches through.
     */
    public static void stop() {
        mEnable = false;
    }

    public static void pause(){
        mPause = true;
    }

    public static void resume(){
        mPause = false;
    }

}

/*
 * Detects a shake from accelerometer readings, then vibrates and asks FeedbackOverallMgr to show
 * the screenshot dialog over the current activity. start registers one shared listener and hooks
 * activity lifecycle callbacks. Those callbacks re-register the listener when an activity resumes
 * and unregister it when one pauses. All state is static: start sets mEnable and stop clears it.
 * mPause is raised when ScreenShotActivity resumes, so the dialog is not re-triggered from it.
 */
package com.tmall.wireless.screenshotfeedback.trigger.shake;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;
import com.tmall.wireless.screenshotfeedback.ScreenShotActivity;

import java.util.ArrayList;

/**
 * 摇一摇感应器
 */
public class FDShakeDetector {

    /**
     * Last resumed activity other than ScreenShotActivity. It is cleared on every pause, so a
     * shake while it is null falls back to the manager's first activity.
     */
    private static Activity currentActivity;
    private static SensorManager sensorManager; // 加速度传感器
    private static Vibrator vibrator; // 震动
    private static boolean mPause = false;
    private static boolean mEnable = false;
    private static Application mCallbacksApp;
    private static long SHAKE_TIME  = 3000; // 摇一摇时间的判定阈值，大于该值不会被记为一次摇一摇
    private static int SHAKE_SPEED = 3000; // 判定摇一摇的速度阈值
    private static int SHAKE_COUNT = 5; // 摇一摇判定的次数阈值

    /**
     * 设置摇一摇参数
     * @param shakeTime    摇一摇时间的判定阈值，大于该值不会被记为一次摇一摇
     * @param speed        判定摇一摇的速度阈值，值越大则越难触发摇一摇
     * @param shakeCount   摇一摇判定的次数阈值，即shakeTime时间内连续摇摇最少次数
     */
    public static void setParams(long shakeTime, int speed, int shakeCount) {
        // The three values are applied together or not at all: a count of 1 or less, or any
        // non-positive value, keeps every current threshold.
        if (shakeTime > 0 && speed > 0 && shakeCount > 1) {
            SHAKE_TIME = shakeTime;
            SHAKE_SPEED = speed;
            SHAKE_COUNT = shakeCount;
        }
    }

    /**
     * The fields of this anonymous listener persist across events: the previous sample and its
     * time, plus the timestamps of recent fast movements.
     */
    private static SensorEventListener sensorEventListener = new SensorEventListener() {
        private int mInterval = 50; //速度计算区间
        private ArrayList<Long> shakeTimeList = new ArrayList<>();
        private long LastTime;

        private float LastX;
        private float LastY;
        private float LastZ;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mPause || !mEnable || event == null ||
                    event.values == null || event.values.length < 3) {
                return;
            }

            long NowTime = System.currentTimeMillis(); //获取当前的时间(毫秒)

            // A reading closer than 50 ms to the last used one is dropped, so the speed below is
            // always taken over at least that spacing.
            if (NowTime - LastTime >= mInterval) { //两次判断的时间间隔
                LastTime = NowTime;
                float NowX = event.values[0];
                float NowY = event.values[1];
                float NowZ = event.values[2];

                float deltaX = NowX - LastX;
                float deltaY = NowY - LastY;
                float deltaZ = NowZ - LastZ;

                LastX = NowX;
                LastY = NowY;
                LastZ = NowZ;

                // Speed works out to 200 times the change magnitude. A change of (9, 12, 0) has
                // magnitude 15, and 15 / 50 * 10000 = 3000, which just meets the default
                // SHAKE_SPEED.
                double NowSpeed = (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / mInterval) * 10000; //计算单位时间内的速度
                if (NowSpeed >= SHAKE_SPEED) { //如果速度大于阈值则记录时间点
                    shakeTimeList.add(NowTime);
                }

                // Stale timestamps are collected first and removed afterwards, because removing
                // inside the for-each loop would throw ConcurrentModificationException.
                ArrayList<Long> delShakeTimeList = new ArrayList<>();
                for (long time : shakeTimeList) {
                    if (NowTime - time > SHAKE_TIME) { //记录时间点数组中，把超过SHAKE_TIME的时间都取出来
                        delShakeTimeList.add(time);
                    }
                }
                shakeTimeList.removeAll(delShakeTimeList); //remove掉

                // With the defaults, five fast movements inside 3000 ms fire the dialog. Clearing
                // the list means five new ones are needed before it fires again.
                if (shakeTimeList.size() >= SHAKE_COUNT) { //如果时间记录点数组的长度大于等于阈值
                    shakeTimeList.clear();
                    vibrator.vibrate(200);
                    if (currentActivity == null){
                        currentActivity = FeedbackOverallMgr.getInstance().getFirstActivity();
                    }
                    if (currentActivity != null) {
                        FeedbackOverallMgr.getInstance().showScreenShotDialog(currentActivity);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void start(Application application) {
        mEnable = true;
        mPause = false;
        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        // Removing any earlier registration before adding one means repeated start calls end with
        // a single registration.
        sensorManager.unregisterListener(sensorEventListener);
        sensorManager.registerListener(sensorEventListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        // 监听activity的生命周期
        Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }
            @Override
            public void onActivityResumed(Activity activity) {
                // A null activity, or any class other than ScreenShotActivity (the name is
                // compared ignoring case), becomes the target. ScreenShotActivity itself pauses
                // detection instead.
                if (activity == null || !activity.getComponentName().getClassName().equalsIgnoreCase(ScreenShotActivity.CLASS_NAME)) {
                    currentActivity = activity;
                    if (mEnable) {
                        resume();
                        if (sensorManager != null) {
                            sensorManager.unregisterListener(sensorEventListener);
                            sensorManager.registerListener(sensorEventListener,
                                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                    SensorManager.SENSOR_DELAY_NORMAL);
                        }
                    }
                } else {
                    pause();
                }
            }
            @Override
            public void onActivityPaused(Activity activity) {
                // Together with re-registering on resume, this means that after the first pause,
                // readings arrive only while an activity other than ScreenShotActivity is resumed.
                currentActivity = null;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(sensorEventListener);
                }
            }
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        // A new callbacks object is built on every start, but it is registered only when the
        // Application differs from the last one, so calling start again with the same application
        // adds no duplicate.
        if (mCallbacksApp != application) {
            mCallbacksApp = application;
            application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }

    /**
     * 停止检测摇一摇
     */
    public static void stop() {
        // The lifecycle callbacks stay registered. With mEnable false they no longer re-register
        // the listener on resume, and onSensorChanged ignores anything still delivered.
        mEnable = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * pause and resume only toggle a flag; the sensor stays registered, and readings are discarded
     * while the flag is set.
     */
    public static void pause() {
        mPause = true;
    }

    public static void resume() {
        mPause = false;
    }
}

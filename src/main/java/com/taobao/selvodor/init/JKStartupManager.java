/*
 * Runs the app's startup sequence once, through a singleton. First comes a synchronous
 * base-environment chain, then the asynchronous Alpha projects and the after-startup tasks are
 * started, then the remaining synchronous chain runs. A local broadcast receiver is registered
 * first, so that the image config project starts when the first-foreground-and-startup-finished
 * broadcast arrives. isFinished and waitUntilFinish report completion by querying the shared
 * AlphaManager.
 */
package com.taobao.selvodor.init;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;
import com.tmall.wireless.alpha.AlphaConfig;
import com.tmall.wireless.alpha.AlphaManager;
import com.tmall.wireless.alpha.Project;

import java.util.Iterator;
import java.util.Map;

/**
 * 启动初始化管理器
 */
public class JKStartupManager {
    public static boolean isLoaded = false;
    private Application mApplication;
    private boolean mIsStartCalled = false;
    private static JKStartupManager sInstance;

    private JKStartupManager(Application application) {
        mApplication = application;
    }

    /**
     * Only the application passed on the first call is kept. Arguments passed on later calls are
     * ignored.
     */
    public static synchronized JKStartupManager getInstance(Application application) {
        if(sInstance == null) {
            sInstance = new JKStartupManager(application);
        }
        return sInstance;
    }

    public void start() {
        // A second call returns at once, so the receiver and tasks are registered only once per
        // instance.
        if(mIsStartCalled) {
            return;
        }
        mIsStartCalled = true;
        // The receiver is registered before any init work starts, so it is already listening while
        // that work runs.
        registerForegroundStartupFinish(mApplication);
        SyncInitConfig syncInitConfig = new SyncInitConfig();
        // 进行基础环境初始化（必须是同步）
        AbsSyncInitTask baseEnvInit = syncInitConfig.getBaseEnvInitTask(mApplication);
        // start runs the whole base chain on this thread, so it finishes before any asynchronous
        // project is added or started.
        baseEnvInit.start();
        // 进行异步初始化
        startAsyncInitTask(mApplication);
        // 进行其它同步初始化任务
        AbsSyncInitTask otherSyncInit = syncInitConfig.getOtherSyncInitTask(mApplication);
        // This chain runs on the calling thread after the asynchronous projects have been started.
        otherSyncInit.start();
    }

    //run after foreground and startup finish
    private void registerForegroundStartupFinish(final Context context) {
        IntentFilter intentFilter = new IntentFilter("local_broadcast_first_foreground_and_startup_finish");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast builds and starts a fresh project. The receiver is never
                // unregistered.
                ForegroundInitConfig config = new ForegroundInitConfig();
                Project foregroundProject = config.getForegroundProject(context);
                foregroundProject.start();
            }
        },intentFilter);
    }

    private void startAsyncInitTask(Application application) {
        // Projects are added to AlphaManager here, before alphaManager.start is called.
        configAsyncInitProject();
        AlphaManager alphaManager = AlphaManager.getInstance(application);
        alphaManager.start();
        // 配置不需要等待的任务
        NotWaitTaskConfig notWaitTaskConfig = new NotWaitTaskConfig();
        notWaitTaskConfig.config(application);
    }

    private void configAsyncInitProject() {
        // Both Alpha logging and toast alarms follow GlobalConfig.LOG_ENABLED.
        AlphaConfig.setLoggable(GlobalConfig.LOG_ENABLED);
        AlphaConfig.setShowToastToAlarm(GlobalConfig.getApplication(), GlobalConfig.LOG_ENABLED);
        // These calls use GlobalConfig.getApplication() rather than the argument, so
        // GlobalConfig's application must already be set.
        AsyncInitConfig asyncInitConfig = new AsyncInitConfig(GlobalConfig.getApplication());
        AlphaManager alphaManager = AlphaManager.getInstance(GlobalConfig.getApplication());
        Map<Object, Project> map = asyncInitConfig.getProjects();
        Iterator<Map.Entry<Object, Project>> it = map.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<Object, Project> entry = it.next();
            Object key = entry.getKey();
            Project value = entry.getValue();
            // Keys must be String or Integer. For example, key 1 leads to addProject(value, 1),
            // while any other key type makes the cast below throw ClassCastException.
            if(key instanceof String) {
                alphaManager.addProject(value, (String)key);
            }else {
                alphaManager.addProject(value,((Integer) key).intValue());
            }
        }
    }

    public boolean isFinished() {
        return AlphaManager.getInstance(mApplication).isStartupFinished();
    }

    public boolean waitUntilFinish() {
        // The default wait is 60000 ms, which is 60 seconds.
        long timeout = 60000;
        return waitUntilFinish(timeout);
    }

    public boolean waitUntilFinish(long timeout) {
        // Returns AlphaManager's result for the given timeout in milliseconds.
        return AlphaManager.getInstance(mApplication).waitUntilFinish(timeout);
    }
}

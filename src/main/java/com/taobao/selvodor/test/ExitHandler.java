/*
 * Shuts the app down when a local broadcast with the action LOCAL_BROADCAST_EXIT_SELVODOR is sent
 * inside this process. registerReceivers must be called first. The receiver then calls exit, which
 * clears the Atlas activity stack. Because exit is always passed true, it also uninitialises the
 * Mtop instance, unregisters the receiver, destroys the config center and ends the process.
 */
package com.taobao.selvodor.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.atlas.runtime.ActivityTaskMgr;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;

import mtopsdk.mtop.intf.Mtop;

public class ExitHandler {

    public static final String LOCAL_BROADCAST_EXIT_SELVODOR = "local_exit_selvodor";

    private static ExitHandler sInstance;

    private BroadcastReceiver mExitAppReceiver;

    private ExitHandler() {

    }

    public static synchronized ExitHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ExitHandler();
        }

        return sInstance;
    }

    public void registerReceivers() {
        registerExitProcessReceiver(GlobalConfig.getApplication());
    }

    private void registerExitProcessReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(LOCAL_BROADCAST_EXIT_SELVODOR);
        mExitAppReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null intents and other actions are ignored.
                if (intent != null && TextUtils.equals(intent.getAction(), LOCAL_BROADCAST_EXIT_SELVODOR)) {
                    exit(true, context);
                }
            }
        };

        LocalBroadcastManager.getInstance(context).registerReceiver(mExitAppReceiver, intentFilter);
    }

    /**
     * The cleanup steps run before killProcess because nothing after it executes; stopMtop and
     * stopConfigCenter catch and log their own exceptions, so one failure does not stop the
     * process from being killed.
     */
    private void exit(boolean killProcess, Context context) {

        //清空Atlas栈中的活动页
        ActivityTaskMgr.getInstance().clearActivityStack();

        if (killProcess) {
            stopMtop();
            unregisterReceivers();
            stopConfigCenter();
            killProcess(context);
        }
    }

    private void unregisterReceivers() {
        // Skips unregistering when registerReceivers was never called.
        if (mExitAppReceiver != null) {
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(mExitAppReceiver);
        }
    }

    private void stopMtop() {
        try {
            Mtop.instance(GlobalConfig.getApplication()).unInit();
        } catch (Exception e) {
            TaoLog.Loge("Mtop Destory Error", e.toString());
        }
    }

    /**
     * Kills this process by its own pid, then calls System.exit(0); the context argument is not
     * read.
     */
    private void killProcess(Context context) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void stopConfigCenter() {
        try {
            TMConfigCenterManager.getInstance().destroy();
        } catch (Exception e) {
            TaoLog.Loge("ClientConfig Destroy Error", e.toString());
        }
    }
}

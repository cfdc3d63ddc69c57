/*
 * A singleton facade that forwards configuration calls to an IOrangeApiService obtained by binding
 * OrangeApiService. Setup calls (init, listener registration, hosts, index mode, user id, secret)
 * run on the shared pool and first call syncGetBindService, which blocks up to 20 seconds for the
 * binding and, in the main process, falls back to an in-process OrangeApiServiceStub. Reads and
 * lifecycle calls never block: without a service they start an asynchronous bind and return a
 * default, null or nothing. getConfig and getConfigs record the groups they missed, and init
 * reports them through addFail. init also waits for pending setHosts and setIndexUpdateMode
 * latches before calling the service's init.
 */
package com.taobao.orange;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.taobao.orange.aidl.IOrangeApiService;
import com.taobao.orange.aidl.OrangeApiServiceStub;
import com.taobao.orange.aidl.OrangeConfigListenerStub;
import com.taobao.orange.aidl.OrangeConfigListenerStubV1;
import com.taobao.orange.service.OrangeApiService;
import com.taobao.orange.util.AndroidUtil;
import com.taobao.orange.util.OLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.global.SDKConfig;

public class OrangeConfig {
    private static final String TAG = "OrangeConfig";
    private static OrangeConfig mInstance = new OrangeConfig();
    private static volatile Context mContext;
    /**
     * Null until onServiceConnected or the local fallback sets it, and reset to null on
     * disconnect; every call path checks it before use.
     */
    private volatile IOrangeApiService mRemoteService;
    /**
     * Set just before bindService and cleared by either connection callback, so repeated
     * asyncBindService calls do not issue another bind while one is pending.
     */
    private volatile boolean mIsBinding = false;
    /**
     * Replaced on each syncGetBindService wait; the connection callbacks count it down to wake the
     * waiting thread before its timeout.
     */
    private CountDownLatch mServiceBindLock;

    /**
     * Assigned on the caller's thread before the setHosts task is queued, so an init task can wait
     * on it; a later setHosts call replaces it, and init awaits whichever latch is current when it
     * reads the field.
     */
    private CountDownLatch mSetHostLock;
    private CountDownLatch mSetIndexUpdModeLock;

    /**
     * Groups read while no service was available; synchronized because getConfig and getConfigs
     * can add from any thread while init copies the set.
     */
    private Set<String> mFailNamespaces = Collections.synchronizedSet(new HashSet<String>());

    private OrangeConfig(){
        // do nothing
    }

    public static OrangeConfig getInstance() {
        return mInstance;
    }


    /**
     * Both callbacks clear mIsBinding and release any waiter; after a disconnect mRemoteService is
     * null, so the next call starts a fresh bind.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsBinding = false;
            mRemoteService = null;
            if (mServiceBindLock != null) {
                mServiceBindLock.countDown();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIsBinding = false;
            // asInterface returns the local object when the binder lives in the same process,
            // otherwise a proxy.
            mRemoteService = IOrangeApiService.Stub.asInterface(service);
            if (mServiceBindLock != null) {
                mServiceBindLock.countDown();
            }
        }
    };

    /**
     * Takes the version from the package's versionName and the app key from the mtop SDK global
     * setting, in the online environment; if the version lookup fails, appVersion stays null and
     * the full init rejects the call.
     */
    @Deprecated
    public void init(Context context){
        // appKey取mtop的全局appKey，appVersion取应用包的versionName
        String appVersion = null;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            OLog.e(TAG, "init", e);
        }
        init(context,
                SDKConfig.getInstance().getGlobalAppKey(),
                appVersion,
                GlobalOrange.ENV.ONLINE.getEnvMode());
    }

    public void init(Context context, String appKey, String appVersion, int env) {
        // The ordinal of GlobalOrange.SERVER.TAOBAO is passed as the ratio argument.
        init(context, appKey, appVersion, env, GlobalOrange.SERVER.TAOBAO.ordinal());
    }

    /**
     * Init orange SDK
     */
    public void init(Context context, final String appKey, final String appVersion, final int env,final int ratio) {
        // When this check fails nothing is stored, not even mContext, so later binds also stop at
        // the "not init yet" check.
        if (context == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appVersion)) {
            OLog.e(TAG, "init params null");
            return;
        }
        OLog.i(TAG, "init start");
        // Keeping the application context avoids holding an Activity in this static field.
        mContext = context.getApplicationContext();
        OThreadPoolExecutorFactory.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks this pool thread for up to 20 seconds while the binding completes.
                syncGetBindService();
                if (mRemoteService == null) {
                    OLog.e(TAG, "init get service fail");
                    return;
                }
                //等待setIndexUpdateMode setHosts执行后，再调用init
                OLog.i(TAG, "init ready, bindservice ok but need wait setHost and setIndexUpdMode lock");
                long start = System.currentTimeMillis();
                try {
                    // Each latch is awaited for at most 5 seconds, so a stalled setHosts or
                    // setIndexUpdateMode delays init by up to 10 seconds instead of forever; a
                    // latch that was never created is skipped.
                    if (mSetHostLock != null) {
                        mSetHostLock.await(5, TimeUnit.SECONDS);
                    }
                    if (mSetIndexUpdModeLock != null) {
                        mSetIndexUpdModeLock.await(5, TimeUnit.SECONDS);
                    }
                } catch (Throwable e){
                    OLog.e(TAG, "init", e);
                }
                OLog.i(TAG, "init ready, sethost and setmode lock release", "cost(ms)", System.currentTimeMillis() - start);

                try {
                    OLog.i(TAG, "init bind service success", "mFailNamespaces", mFailNamespaces);
                    // Copying to an array lets other threads keep adding to the synchronized set
                    // while this loop runs; each missed group reaches the service through addFail
                    // before init is called.
                    for (String ns : mFailNamespaces.toArray(new String[0])) {
                        mRemoteService.addFail(ns);
                    }
                    mRemoteService.init(appKey, appVersion, env, ratio);
                } catch (Throwable e){
                    OLog.e(TAG, "init", e);
                }
            }
        });
    }

    @Deprecated
    public void init(Context context, String appKey, String appVersion) {
        init(context, appKey, appVersion, GlobalOrange.ENV.ONLINE.getEnvMode());
    }


    /**
     * Register OrangeConfigListenerV1 for config group.
     */
    public void registerListener(final String[] groups, final OrangeConfigListenerV1 listener) {
        // An empty group array or a null listener is rejected before any work is queued.
        if (groups == null || groups.length == 0 ||listener == null) {
            OLog.d(TAG, "registerListener error as param null");
            return;
        }
        OThreadPoolExecutorFactory.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncGetBindService();
                    if(mRemoteService == null){
                        OLog.e(TAG, "registerListener error as mRemoteService null");
                        return;
                    }
                    // Wraps the caller's listener in an AIDL stub so the service, possibly in
                    // another process, can call it back.
                    OrangeConfigListenerStubV1 aidllistener = new OrangeConfigListenerStubV1(listener);
                    mRemoteService.registerListenerV1(groups, aidllistener); // 注册给远程服务
                } catch (Throwable e) {
                    OLog.e(TAG, "registerListener", e);
                }
            }
        });
    }

    @Deprecated
    public void registerListener(final String[] groups, final OrangeConfigListener listener) {
        if (groups == null || groups.length == 0 || listener == null) {
            OLog.d(TAG, "registerListener namespaces error as param null");
            return;
        }
        OThreadPoolExecutorFactory.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncGetBindService();
                    if(mRemoteService == null){
                        OLog.e(TAG, "registerListener error as mRemoteService null");
                        return;
                    }
                    OrangeConfigListenerStub aidllistener = new OrangeConfigListenerStub(listener);
                    mRemoteService.registerListener(groups, aidllistener); // 注册给远程服务
                } catch (Throwable e) {
                    OLog.e(TAG, "registerListener", e);
                }
            }
        });
    }

    /**
     * UnRegister OrangeConfigListener for namespace.
     */
    public void unregisterListener(String[] groups) {
        // Unlike the setup calls, this does not wait for a bind: with no service yet the
        // unregistration is dropped and only a bind is started.
        if (mRemoteService == null) {
            OLog.e(TAG, "unregisterListener mRemoteService null");
            asyncBindService();
        } else {
            try {
                mRemoteService.unregisterListener(groups);
            } catch (Throwable e) {
                OLog.e(TAG, "unregisterListener", e);
            }
        }
    }

    /**
     * 设置用户维度定向更新策略
     */
    public void setIndexUpdateMode(final int indexUpdateMode){
        OLog.d(TAG, "setIndexUpdateMode", indexUpdateMode);
        // The latch is published before the task is queued, so an init task that later reaches its
        // await waits for this call to finish.
        final CountDownLatch setIndexUpdModeLock = new CountDownLatch(1);
        mSetIndexUpdModeLock = setIndexUpdModeLock;
        OThreadPoolExecutorFactory.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncGetBindService();
                    if(mRemoteService == null){
                        OLog.e(TAG, "setIndexUpdateMode error as mRemoteService null");
                        return;
                    }
                    mRemoteService.setIndexUpdateMode(indexUpdateMode);
                } catch (Throwable e) {
                    OLog.e(TAG, "setIndexUpdateMode", e);
                } finally {
                    // 不论成功失败，都要释放
                    setIndexUpdModeLock.countDown();
                    OLog.d(TAG,"release mSetIndexUpdModeLock");
                }
            }
        });
    }

    /**
     * 设置服务器url
     */
    public void setHosts(final List<String> hosts) {
        OLog.i(TAG, "setHosts", hosts);
        final CountDownLatch setHostLock = new CountDownLatch(1);
        // Published before queueing for the same reason as the index-mode latch, so init sends
        // hosts to the service before its own init call.
        mSetHostLock = setHostLock;
        OThreadPoolExecutorFactory.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncGetBindService();
                    if(mRemoteService == null){
                        OLog.e(TAG, "setHosts error as mRemoteService null");
                        return;
                    }
                    mRemoteService.setHosts(hosts);
                } catch (Throwable e) {
                    OLog.e(TAG, "setHosts", e);
                } finally {
                    // 不论成功失败，都要释放
                    setHostLock.countDown();
                    OLog.d(TAG,"release mSetHostLock");
                }
            }
        });
    }

    /**
     * 设置用户id
     */
    public void setUserId(final String userId) {
        OLog.d(TAG, "setUserId", userId);
        // No latch is tied to this call, so init does not wait for the user id to reach the
        // service.
        OThreadPoolExecutorFactory.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncGetBindService();
                    if(mRemoteService == null){
                        OLog.e(TAG, "setIndexUpdateMode error as mRemoteService null");
                        return;
                    }
                    mRemoteService.setUserId(userId);
                } catch (Throwable e) {
                    OLog.e(TAG, "setIndexUpdateMode", e);
                }
            }
        });
    }

    /**
     * 设置appSecret
     */
    public void setAppSecret(final String appSecret) {
        if (TextUtils.isEmpty(appSecret)) {
            OLog.e(TAG, "setAppSecret appSecret is null");
            return;
        }
        // The secret value itself is kept out of the log.
        OLog.i(TAG, "setAppSecret ****");
        OThreadPoolExecutorFactory.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    syncGetBindService();
                    if(mRemoteService == null){
                        OLog.e(TAG, "setAppSecret error as mRemoteService null");
                        return;
                    }
                    mRemoteService.setAppSecret(appSecret);
                } catch (Throwable e) {
                    OLog.e(TAG, "setAppSecret", e);
                }
            }
        });
    }

    /**
     * Get orange config for group and key.
     */
    public String getConfig(String groupName, String key, String defaultValue) {
        // An empty group or key returns defaultValue without touching the service.
        if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(key)) {
            OLog.e(TAG, "getConfig namespace is null", "namespace", groupName, "key", key);
            return defaultValue;
        }
        // No service yet: the group is remembered for the next init, a bind is started, and the
        // caller gets defaultValue at once instead of blocking.
        if (mRemoteService == null) {
            OLog.w(TAG, "getConfig addFail", "namespace", groupName, "key", key);
            mFailNamespaces.add(groupName);
            asyncBindService();
            return defaultValue;
        }
        try {
            // A remote failure, such as a dead binder, falls through to defaultValue.
            return mRemoteService.getConfig(groupName, key, defaultValue);
        } catch (Throwable e) {
            OLog.e(TAG, "getConfig", e);
        }
        return defaultValue;
    }

    /**
     * Get orange config for group.
     */
    public Map<String, String> getConfigs(String groupName) {
        // Null comes back for an empty group, a missing service or a remote failure, so callers
        // must handle null.
        if (TextUtils.isEmpty(groupName)) {
            OLog.e(TAG, "getConfig namespace is null");
            return null;
        }
        if (mRemoteService == null) {
            OLog.w(TAG, "getConfigs addFail", "namespace", groupName);
            mFailNamespaces.add(groupName);
            asyncBindService();
            return null;
        }
        try {
            return mRemoteService.getConfigs(groupName);
        } catch (Throwable e) {
            OLog.e(TAG, "getConfigs", e);
        }
        return null;
    }

    /**
     * Enter mobile foreground.
     */
    public void enterForeground() {
        // The event is forwarded only when a service exists; otherwise it is dropped and a bind is
        // started.
        if(mRemoteService == null) {
            OLog.w(TAG, "enterForeground mRemoteService null");
            asyncBindService();
        } else {
            try {
                mRemoteService.enterForeground();
            } catch (Throwable e) {
                OLog.e(TAG, "enterForeground", e);
            }
        }
    }

    /**
     * Enter mobile background.
     */
    public void enterBackground() {
        // Same handling as enterForeground: with no service the event is lost and only a bind is
        // queued.
        if(mRemoteService == null){
            OLog.w(TAG, "enterBackground mRemoteService null");
            asyncBindService();
        } else {
            try {
                mRemoteService.enterBackground();
            } catch (Throwable e) {
                OLog.e(TAG, "enterBackground", e);
            }
        }
    }

    /**
     * 同步绑定Service
     * 最多等待20秒，可能导致接口调用线程挂起
     */
    private IOrangeApiService syncGetBindService() {
        // Locking on this serialises pool threads, so one thread binds and waits while the others
        // queue; each later thread returns at once if the service arrived, or repeats the bind and
        // wait if it is still null.
        synchronized (this) {
            if (mRemoteService != null) {
                return mRemoteService;
            }
            OLog.d(TAG, "syncGetBindService start");
            long start = System.currentTimeMillis();
            // bind service
            asyncBindService();
            mServiceBindLock = new CountDownLatch(1);
            try {
                // Returns early once a connection callback counts down; an interruption is logged
                // and handled like a timeout.
                mServiceBindLock.await(20, TimeUnit.SECONDS);
            } catch (Throwable e) {
                OLog.e(TAG, "syncGetBindService", e);
            }
            // mContext is null when init was never called or was rejected, so neither binding nor
            // the local fallback is possible.
            if(mContext == null){
                OLog.w(TAG, "syncGetBindService error as mContext is null");
                return null;
            }
            // Only the main process falls back to an in-process OrangeApiServiceStub; other
            // processes get null, and each caller logs and gives up.
            if (mRemoteService == null && AndroidUtil.isMainProcess(mContext)) {
                OLog.e(TAG, "syncGetBindService get remote bind service error, use local api");
                mRemoteService = new OrangeApiServiceStub(mContext);
            }
            OLog.d(TAG, "syncGetBindService", "cost(ms)", System.currentTimeMillis() - start);
            return mRemoteService;
        }
    }

    private void asyncBindService() {
        // Running on the single-thread executor means binds run one at a time, so the mIsBinding
        // check and set cannot race with another bind.
        OThreadPoolExecutorFactory.executeInSingle(new Runnable() {
            @Override
            public void run() {
                AndroidUtil.setThreadPriority();
                if (mContext == null) {
                    OLog.w(TAG, "asyncBindService error as not init yet");
                    return;
                }
                if (mIsBinding) {
                    OLog.d(TAG, "asyncBindService isBinding");
                    return;
                }
                mIsBinding = true;
                // An explicit intent for OrangeApiService, with its class name as the action and
                // the default category; BIND_AUTO_CREATE creates the service if it is not already
                // running.
                Intent intent = new Intent(mContext, OrangeApiService.class);
                intent.setAction(OrangeApiService.class.getName());
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            }
        });
    }
}

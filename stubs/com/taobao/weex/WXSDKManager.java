package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IDrawableLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the Weex engine's manager: the live page instances by id, the app's image loader, the UI thread. */
public class WXSDKManager {
    private static final WXSDKManager sInstance = new WXSDKManager();
    private final Map<String, WXSDKInstance> mInstances = new ConcurrentHashMap<String, WXSDKInstance>();
    private volatile IDrawableLoader mDrawableLoader;

    public static WXSDKManager getInstance() {
        return sInstance;
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : mInstances.get(instanceId);
    }

    void add(WXSDKInstance instance) {
        mInstances.put(instance.getInstanceId(), instance);
    }

    void remove(WXSDKInstance instance) {
        mInstances.remove(instance.getInstanceId());
    }

    public void setDrawableLoader(IDrawableLoader loader) {
        mDrawableLoader = loader;
    }

    public IDrawableLoader getDrawableLoader() {
        return mDrawableLoader;
    }
}

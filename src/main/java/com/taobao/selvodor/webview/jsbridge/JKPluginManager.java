/*
 * Routes page bridge calls to plugin classes registered by namespace, where the registry is shared
 * by every instance and each instance (one per web view) keeps the plugin objects it has created.
 * exec gets or creates the plugin through getPlugin, gives it the listener and the parsed
 * arguments, and reports any immediate result through that listener. The lifecycle methods forward
 * to each plugin created so far, and onDestroy also forgets those plugins.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 天猫JS桥（js-appcall.html）的插件管理：按命名空间注册插件类，每个页面一个实例，
 * 插件在首次调用时创建并初始化；exec把调用交给插件，同步结果（NO_RESULT除外）立即回调页面，
 * 异步结果由插件通过回调监听发送。
 */
public class JKPluginManager {
    private static final String TAG = "JKPluginManager";
    /**
     * Maps a namespace to its plugin class for all instances; it is guarded by the class lock,
     * which both static methods and getPlugin take.
     */
    private static final Map<String, Class<? extends TMJsApiPlugin>> sPluginClasses = new HashMap<String, Class<? extends TMJsApiPlugin>>();

    private final Context mContext;
    private final WVUCWebView mWebView;
    /**
     * Holds the plugins this instance has created, and insertion order makes lifecycle callbacks
     * reach them in the order they were created.
     */
    private final Map<String, TMJsApiPlugin> mPlugins = new LinkedHashMap<String, TMJsApiPlugin>();

    public JKPluginManager(Context context, WVUCWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    public static synchronized void registerPlugin(String namespace, Class<? extends TMJsApiPlugin> pluginClass) {
        // Registering a namespace again replaces its class, but a plugin an instance has already
        // created keeps being used.
        sPluginClasses.put(namespace, pluginClass);
    }

    public static synchronized boolean hasPlugin(String namespace) {
        return sPluginClasses.containsKey(namespace);
    }

    public void exec(String namespace, String action, String args, String callbackId, TMJsApiPlugin.OnJsCallbackListener listener) {
        TMPluginResult result;
        try {
            TMJsApiPlugin plugin = getPlugin(namespace);
            if (plugin == null) {
                result = new TMPluginResult(TMPluginResult.Status.INVALID_ACTION);
            } else {
                plugin.registerJsCallback(listener);
                // args must be JSON array text, and anything else throws and is reported as
                // JSON_EXCEPTION.
                result = plugin.execute(action, new JSONArray(args), callbackId);
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, namespace + "." + action + " failed: " + e);
            result = new TMPluginResult(TMPluginResult.Status.JSON_EXCEPTION);
        }
        // A null result or NO_RESULT sends nothing, so the plugin answers later through the
        // listener.
        if (result != null && result.getStatus() != TMPluginResult.Status.NO_RESULT.ordinal()) {
            listener.sendJavascript(result.getStatus(), result.getJSONString(), callbackId);
        }
    }

    private synchronized TMJsApiPlugin getPlugin(String namespace) throws Exception {
        TMJsApiPlugin plugin = mPlugins.get(namespace);
        Class<? extends TMJsApiPlugin> cls;
        // This runs while the instance lock is held, so the instance lock is taken before the
        // class lock.
        synchronized (JKPluginManager.class) {
            cls = sPluginClasses.get(namespace);
        }
        if (plugin == null && cls != null) {
            // This needs a public no-argument constructor, and a failure here reaches exec and is
            // reported as JSON_EXCEPTION.
            plugin = cls.newInstance();
            plugin.initialize(mContext, mWebView);
            mPlugins.put(namespace, plugin);
        }
        return plugin;
    }

    public synchronized void onPause() {
        for (TMJsApiPlugin plugin : mPlugins.values()) {
            plugin.onPause();
        }
    }

    public synchronized void onResume() {
        for (TMJsApiPlugin plugin : mPlugins.values()) {
            plugin.onResume();
        }
    }

    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (TMJsApiPlugin plugin : mPlugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public synchronized void onDestroy() {
        for (TMJsApiPlugin plugin : mPlugins.values()) {
            plugin.onDestroy();
        }
        // Cleared so that a later exec creates and initializes new plugins.
        mPlugins.clear();
    }
}

package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for WindVane's plugin registry: name -> plugin class; a later registration replaces it. */
public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> sPlugins = new HashMap<String, Class<? extends WVApiPlugin>>();

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> cls) {
        sPlugins.put(name, cls);
    }

    /** A new plugin of the class registered under the name, joined to the view; null if none. */
    public static WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        Class<? extends WVApiPlugin> cls;
        synchronized (WVPluginManager.class) {
            cls = sPlugins.get(name);
        }
        if (cls == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = cls.newInstance();
            plugin.initialize(context, webView, null);
            return plugin;
        } catch (Exception e) {
            TaoLog.e("WVPluginManager", "cannot create plugin " + name + ": " + e);
            return null;
        }
    }
}

package android.taobao.windvane.jsbridge;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for WindVane's JS bridge of one view: its JS objects (plugins) by name, and the entry a
 * page calls, window.WindVane.call(plugin, action, params, onSuccess, onFailure), which the script
 * SCRIPT defines over the Java object NAME. A call runs on the main thread:
 * plugin.execute(action, params, new WVCallBackContext(view, token)).
 */
public class WVJsBridge {
    public static final String NAME = "__windvane__";
    public static final String SCRIPT = "(function(){if(window.WindVane)return;var c={},n=0;"
            + "function p(s){try{return JSON.parse(s)}catch(e){return s}}"
            + "function a(t,i,r){var k=c[t];delete c[t];if(k&&k[i])k[i](p(r))}"
            + "window.WindVane={call:function(o,m,d,s,f){var t=''+(++n);c[t]=[s,f];"
            + NAME + ".call(o,m,typeof d=='string'?d:JSON.stringify(d||{}),t)},"
            + "onSuccess:function(t,r){a(t,0,r)},onFailure:function(t,r){a(t,1,r)},"
            + "fireEvent:function(e,d){var v=document.createEvent('HTMLEvents');v.initEvent(e,false,true);"
            + "v.param=p(d);document.dispatchEvent(v)}};WindVane.fireEvent('WindVaneReady','{}')})();";

    private final IWVWebView view;
    private final Map<String, Object> objects = new LinkedHashMap<String, Object>();

    public WVJsBridge(IWVWebView view) {
        this.view = view;
    }

    public synchronized Object getJsObject(String name) {
        Object obj = objects.get(name);
        if (obj == null) {
            obj = WVPluginManager.createPlugin(name, view.getContext(), view);
            if (obj != null) {
                objects.put(name, obj);
            }
        }
        return obj;
    }

    public synchronized void addJsObject(String name, Object obj) {
        if (obj instanceof WVApiPlugin) {
            ((WVApiPlugin) obj).initialize(view.getContext(), view, null);
        }
        objects.put(name, obj);
    }

    /** The page's call; it arrives on the bridge thread and runs on the main thread. */
    @JavascriptInterface
    public void call(final String plugin, final String action, final String params, final String token) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callMethod(plugin, action, params, new WVCallBackContext(view, token));
            }
        });
    }

    /** Hands the call to the plugin; a missing plugin or an unhandled action answers HY_NO_HANDLER. */
    public boolean callMethod(String plugin, String action, String params, WVCallBackContext callback) {
        Object obj = getJsObject(plugin);
        boolean handled = false;
        try {
            handled = obj instanceof WVApiPlugin && ((WVApiPlugin) obj).execute(action, params, callback);
        } catch (Exception e) {
            TaoLog.e("WVJsBridge", plugin + "." + action + " failed: " + e);
        }
        if (!handled) {
            WVResult result = new WVResult();
            result.setResult(WVResult.NO_HANDLER);
            callback.error(result.toJsonString());
        }
        return handled;
    }

    public void fireEvent(String event, String data) {
        view.evaluateJavascript("window.WindVane&&WindVane.fireEvent(" + JSONObject.quote(event) + ","
                + JSONObject.quote(data == null ? "{}" : data) + ")", null);
    }

    public void onPause() {
        for (WVApiPlugin p : plugins()) {
            p.onPause();
        }
    }

    public void onResume() {
        for (WVApiPlugin p : plugins()) {
            p.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WVApiPlugin p : plugins()) {
            p.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (WVApiPlugin p : plugins()) {
            p.onDestroy();
        }
        synchronized (this) {
            objects.clear();
        }
    }

    private synchronized List<WVApiPlugin> plugins() {
        List<WVApiPlugin> list = new ArrayList<WVApiPlugin>();
        for (Object o : objects.values()) {
            if (o instanceof WVApiPlugin) {
                list.add((WVApiPlugin) o);
            }
        }
        return list;
    }
}

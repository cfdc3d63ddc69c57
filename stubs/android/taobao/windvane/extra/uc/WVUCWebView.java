package android.taobao.windvane.extra.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

/**
 * Stand-in for WindVane's UC-core web view, on Android's WebView: JavaScript on, the WindVane
 * bridge (WVJsBridge) joined, default WindVane clients; its plugins follow its pause, resume and
 * destroy.
 */
public class WVUCWebView extends WebView implements IWVWebView {
    private final WVJsBridge bridge = new WVJsBridge(this);

    public WVUCWebView(Context context) {
        super(context);
        init(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(bridge, WVJsBridge.NAME);
        setWebViewClient(new WVUCWebViewClient(context));
        setWebChromeClient(new WVUCWebChromeClient(context));
    }

    public WVJsBridge getJsBridge() {
        return bridge;
    }

    @Override
    public Object getJsObject(String name) {
        return bridge.getJsObject(name);
    }

    @Override
    public void addJsObject(String name, Object obj) {
        bridge.addJsObject(name, obj);
    }

    @Override
    public void fireEvent(String event, String data) {
        bridge.fireEvent(event, data);
    }

    @Override
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        bridge.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bridge.onResume();
    }

    @Override
    public void destroy() {
        bridge.onDestroy();
        super.destroy();
    }
}

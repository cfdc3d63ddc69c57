package android.taobao.windvane.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for WindVane's system-core web view: Android's WebView with JavaScript on, the WindVane
 * bridge (WVJsBridge) joined and the WindVane clients; its plugins follow its pause, resume and
 * destroy; an error page (WVUIModel) covers it after a load error.
 */
public class WVWebView extends WebView implements IWVWebView {
    protected Context context;
    private final WVJsBridge bridge = new WVJsBridge(this);
    private final WVUIModel wvUIModel = new WVUIModel(this);
    private boolean alive = true;

    public WVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WVWebView(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        this.context = context;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(bridge, WVJsBridge.NAME);
        setWebViewClient(new WVWebViewClient(context));
        setWebChromeClient(new WVWebChromeClient());
    }

    public WVUIModel getWvUIModel() {
        return wvUIModel;
    }

    public boolean isAlive() {
        return alive;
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
        alive = false;
        bridge.onDestroy();
        super.destroy();
    }
}

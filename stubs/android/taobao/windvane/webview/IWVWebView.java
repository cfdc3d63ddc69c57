package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.ValueCallback;

/** Stand-in for WindVane's web view contract, met by WVWebView (system core) and WVUCWebView. */
public interface IWVWebView {
    Context getContext();

    String getUrl();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    /** The JS object (plugin) of that name: the one added, else a new one of the registered class. */
    Object getJsObject(String name);

    void addJsObject(String name, Object obj);

    /** Dispatches a document event with the data (JSON text) to the page. */
    void fireEvent(String event, String data);

    boolean back();
}

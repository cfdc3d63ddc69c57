package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for WindVane's system-core page client: a finished page gets the WindVane bridge script;
 * a load error shows the view's error page.
 */
public class WVWebViewClient extends WebViewClient {
    protected Context mContext;

    public WVWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.evaluateJavascript(WVJsBridge.SCRIPT, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view instanceof WVWebView) {
            ((WVWebView) view).getWvUIModel().showErrorPage();
        }
    }
}

package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.lang.ref.WeakReference;

/** Stand-in for WindVane's UC page client: a finished page gets the WindVane bridge script. */
public class WVUCWebViewClient extends WebViewClient {
    protected WeakReference<Context> mContext;

    public WVUCWebViewClient(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.evaluateJavascript(WVJsBridge.SCRIPT, null);
    }
}

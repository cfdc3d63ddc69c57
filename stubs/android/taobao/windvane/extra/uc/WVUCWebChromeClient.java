package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebChromeClient;

/** Stand-in for WindVane's UC chrome client: keeps the page's context for subclasses. */
public class WVUCWebChromeClient extends WebChromeClient {
    protected Context mContext;

    public WVUCWebChromeClient(Context context) {
        mContext = context;
    }
}

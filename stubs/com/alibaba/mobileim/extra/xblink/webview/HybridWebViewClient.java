/* Stand-in for the IM kit's hybrid WebView client: pages open in the same WebView. */
package com.alibaba.mobileim.extra.xblink.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HybridWebViewClient extends WebViewClient {
    protected final Context context;

    public HybridWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}

/* Stand-in for the IM kit's hybrid WebView: a WebView that reports page titles to a listener. */
package com.alibaba.mobileim.extra.xblink.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.mobileim.ui.web.OnWebviewTitleReceivedListener;

public class XBHybridWebView extends WebView {
    private OnWebviewTitleReceivedListener titleListener;

    public XBHybridWebView(Context context) {
        this(context, null);
    }

    public XBHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    titleListener.onReceivedTitle(view, title);
                }
            }
        });
    }

    public void setWebviewTitleReceivedListener(OnWebviewTitleReceivedListener listener) {
        titleListener = listener;
    }
}

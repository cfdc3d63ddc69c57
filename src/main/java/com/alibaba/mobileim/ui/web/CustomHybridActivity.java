/*
 * Opens a single web page from intent extras; title and URL are both optional, and a missing URL
 * leaves a blank view.
 */
package com.alibaba.mobileim.ui.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.mobileim.kit.common.IMBaseActivity;

/**
 * 打开一个网页：标题 EXTRA_TITLE，地址 EXTRA_URL，页面内的链接仍在本页打开。
 */
public class CustomHybridActivity extends IMBaseActivity {

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // The WebView is built in code, so no layout file is involved; recreation builds a new
        // view and loads the URL again.
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}

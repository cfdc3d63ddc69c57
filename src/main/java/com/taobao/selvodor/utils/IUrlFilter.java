/*
 * A single hook that decides, for each URL, whether the WebView should skip loading it.
 */
package com.taobao.selvodor.utils;

import android.content.Context;

import com.uc.webview.export.WebView;

/**
 * WebView中URL的过滤器：返回true表示该URL已被处理，不再由WebView加载。
 */
public interface IUrlFilter {
    boolean filtrate(WebView webView, Context context, String url);
}

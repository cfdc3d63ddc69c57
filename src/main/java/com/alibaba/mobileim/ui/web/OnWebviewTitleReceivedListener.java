/*
 * Single-method callback that passes the view whose page reported a title.
 */
package com.alibaba.mobileim.ui.web;

import android.webkit.WebView;

/**
 * 网页标题到达时的回调。
 */
public interface OnWebviewTitleReceivedListener {
    void onReceivedTitle(WebView view, String title);
}

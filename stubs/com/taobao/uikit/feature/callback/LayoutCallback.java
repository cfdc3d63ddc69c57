package com.taobao.uikit.feature.callback;

/** Stand-in for the UI kit's feature callback: hooks a feature gets around its host view's onLayout. */
public interface LayoutCallback {
    void beforeOnLayout(boolean changed, int l, int t, int r, int b);

    void afterOnLayout(boolean changed, int l, int t, int r, int b);
}

package com.taobao.uikit.feature.callback;

import android.graphics.Canvas;

/** Stand-in for the UI kit's feature callback: hooks a feature gets around its host view's drawing. */
public interface CanvasCallback {
    void beforeDraw(Canvas canvas);

    void afterDraw(Canvas canvas);

    void beforeOnDraw(Canvas canvas);

    void afterOnDraw(Canvas canvas);

    void beforeDispatchDraw(Canvas canvas);

    void afterDispatchDraw(Canvas canvas);
}

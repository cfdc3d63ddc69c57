package com.taobao.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the UI kit's GIF view: a plain view whose subclass decodes and draws the frames. */
public class GifView extends View {
    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGifResource(int resId) {
    }

    public void play() {
    }

    public void autoPlay() {
    }

    public void stop() {
    }
}

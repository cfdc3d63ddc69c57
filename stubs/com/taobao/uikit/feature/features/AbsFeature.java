package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the UI kit's view feature: a behaviour added to a host view, set up from its attributes. */
public abstract class AbsFeature<T extends View> {
    protected T mHost;

    public abstract void constructor(Context context, AttributeSet attrs, int defStyle);

    public void setHost(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }
}

package com.taobao.qui.image.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A behaviour added to a FeatureImageView: it is set up from the view's attributes, then gets the
 * view as its host and the view's callbacks for the callback interfaces it implements.
 */
public abstract class AbsFeature<T extends View> {
    private T mHost;

    public abstract void constructor(Context context, AttributeSet attrs, int defStyle);

    public void setHost(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }
}

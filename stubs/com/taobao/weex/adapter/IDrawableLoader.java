package com.taobao.weex.adapter;

import android.graphics.drawable.Drawable;

/** Stand-in for the Weex engine: the app's image loader for image elements. */
public interface IDrawableLoader {
    interface DrawableTarget {
    }

    /** A target that takes one final drawable. */
    interface StaticTarget extends DrawableTarget {
        void setDrawable(Drawable drawable, boolean resetBounds);
    }

    void setDrawable(String url, DrawableTarget drawableTarget, DrawableStrategy drawableStrategy);
}

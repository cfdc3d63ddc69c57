/* Stand-in for the image loader's drawable transition options. */
package com.alibaba.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.alibaba.glide.request.TransitionOptions;
import com.alibaba.glide.request.transition.DrawableCrossFadeFactory;

public class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    public static DrawableTransitionOptions withCrossFade(DrawableCrossFadeFactory.Builder builder) {
        // The builder is ignored and no cross-fade runs.
        return new DrawableTransitionOptions();
    }
}

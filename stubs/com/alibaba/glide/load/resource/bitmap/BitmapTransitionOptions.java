/* Stand-in for the image loader's bitmap transition options. */
package com.alibaba.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.alibaba.glide.request.TransitionOptions;
import com.alibaba.glide.request.transition.DrawableCrossFadeFactory;

public class BitmapTransitionOptions extends TransitionOptions<BitmapTransitionOptions, Bitmap> {
    public static BitmapTransitionOptions withCrossFade(DrawableCrossFadeFactory.Builder builder) {
        // The builder is ignored and no cross-fade runs.
        return new BitmapTransitionOptions();
    }
}

/* Stand-in for the image loader's ImageView target. */
package com.alibaba.glide.request.target;

import android.widget.ImageView;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {
    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected abstract void setResource(Object resource);
}

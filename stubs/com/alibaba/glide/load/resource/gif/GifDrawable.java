/* Stand-in for the image loader's animated picture: shows the first frame (no animation engine). */
package com.alibaba.glide.load.resource.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, Bitmap firstFrame) {
        super(res, firstFrame);
    }

    /** Never animating: the first frame only. */
    public boolean isRunning() {
        return false;
    }

    public void recycle() {
        if (getBitmap() != null && !getBitmap().isRecycled()) {
            getBitmap().recycle();
        }
    }

    public Bitmap getFirstFrame() {
        return getBitmap();
    }
}

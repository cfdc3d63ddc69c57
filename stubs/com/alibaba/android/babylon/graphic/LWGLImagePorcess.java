/*
 * Stand-in for the outside photo-filter renderer's offscreen processor: a renderer, so the filter is
 * not drawn; getBitmap answers a copy of the source bitmap.
 */
package com.alibaba.android.babylon.graphic;

import android.content.Context;
import android.graphics.Bitmap;

public class LWGLImagePorcess {
    private Bitmap mSource;

    public void initial(int width, int height) {
    }

    public void setImageFilter(Context context, String filter) {
    }

    public void setImageSource(Bitmap source) {
        mSource = source;
    }

    public Bitmap getBitmap() {
        return mSource.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void destroy() {
        mSource = null;
    }
}

/*
 * Stand-in for the outside photo-filter renderer's preview view: a renderer, so it shows the bitmap
 * as it is (filters are not drawn).
 */
package com.alibaba.android.babylon.graphic;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LWGLSurfaceView extends ImageView {
    public LWGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImageFilter(String filter, boolean animate) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Lets go of the shown bitmap, which its owner recycles next. */
    public void onDestoy() {
        setImageDrawable(null);
    }
}

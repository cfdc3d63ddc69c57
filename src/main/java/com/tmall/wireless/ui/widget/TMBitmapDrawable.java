/*
 * Keeps its own copy of the last alpha passed to setAlpha, starting at fully opaque 255, so
 * getAlpha returns that value and not the superclass's.
 */
package com.tmall.wireless.ui.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class TMBitmapDrawable extends BitmapDrawable {
    int alpha = 255;

    public TMBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }
}

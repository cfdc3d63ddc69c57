/*
 * Holds another drawable's bitmap only through a weak reference, so this drawable does not keep
 * the bitmap alive. Each draw paints it only while it is still reachable, and otherwise paints
 * nothing. Bounds are pinned to the source drawable's bounds whenever the source was a
 * BitmapDrawable.
 */
package com.taobao.qui.image.feature.load;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 回收无用的bitmap对象，使用弱引用保存
 */

public class RecyclableBitmapDrawable extends BitmapDrawable {

    private WeakReference<Bitmap> reference;
    private Rect mBounds;
    private final static String TAG = "RecyclableBitmapDrawable";

    /**
     * If the source is not a BitmapDrawable, reference and mBounds stay null, so draw paints
     * nothing and setBounds uses the requested bounds.
     */
    public RecyclableBitmapDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            //回收无用的bitmap对象，使用弱引用保存
            reference = new WeakReference<Bitmap>(((BitmapDrawable) drawable).getBitmap());
            mBounds = drawable.getBounds();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        //判断如果该弱引用所指向的对象未被回收，则直接绘制图片
        if (reference != null) {
            Bitmap bitmap = reference.get();
            if (bitmap != null) {
                Log.i(TAG, "没有被回收");
                // Drawn at the bitmap's own pixel size from the canvas origin with a null paint,
                // so bounds, alpha and color filters set on this drawable have no effect.
                RectF re = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, null, re, null);
            }
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        // Requested bounds are ignored and replaced by the source drawable's bounds taken at
        // construction, when the source was a BitmapDrawable.
        super.setBounds(mBounds != null ? mBounds : bounds); //将drawable设置成固定的大小
    }
}

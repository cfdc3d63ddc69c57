/*
 * Draws an ImageView's bitmap in grayscale by painting it through a shared zero-saturation color
 * filter in place of the host's own drawing. interceptOnDraw returns true only when gray mode is
 * on and the host holds a BitmapDrawable with a non-null bitmap. In every other case it returns
 * false and leaves drawing to the host.
 */
package com.alibaba.mobileim.fundamental.widget.image.feature.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.mobileim.channel.util.WxLog;
import com.taobao.qui.image.callback.InterceptOnDrawCallback;
import com.taobao.qui.image.feature.AbsFeature;

public class GrayFeature extends AbsFeature<ImageView> implements InterceptOnDrawCallback {

    /**
     * Built once in the static block, and the same instance is set on every GrayFeature's paint
     * while gray mode is on.
     */
    private static ColorMatrixColorFilter matrixColorFilter;
    private Paint paint = new Paint();
    private boolean isGray = true;
    static {
        // 创建颜色矩阵并设置饱和度为0
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        // 将颜色矩阵设置为颜色过滤器
        matrixColorFilter = new ColorMatrixColorFilter(cm);
    }

    public GrayFeature(){
        setGray(true);
    }

    @Override
    public void constructor(Context pContext, AttributeSet pAttributeSet, int pDefStyle) {

    }

    @Override
    public boolean interceptOnDraw(Canvas canvas) {
        if(!isGray){
            return false;
        }

        if(getHost() == null){
            return false;
        }
        Drawable d = getHost().getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable)d).getBitmap();

        if (b == null) {
            return false;
        }
        long start = System.currentTimeMillis();
        canvas.save();
        // A null source rect draws the whole bitmap, scaled into the drawable's current bounds.
        canvas.drawBitmap(b, null, d.getBounds(), paint);
        canvas.restore();
        WxLog.i("GrayFeature", "spend time=" + (System.currentTimeMillis() - start));
        return true;
    }

    public GrayFeature setGray(boolean isGrayVal) {
        this.isGray = isGrayVal;
        // Only the paint's filter changes. The host is not invalidated, so the change appears at
        // its next redraw.
        if(isGray){
            paint.setColorFilter(matrixColorFilter);
        }else{
            paint.setColorFilter(null);
        }
        return this;
    }
}

/*
 * Clips an ImageView's bitmap to a rounded rectangle or a circle by drawing it with a BitmapShader
 * in place of the host's own drawing. Size comes in through the callbacks: afterOnMeasure sets the
 * circle's diameter and radius, and afterOnSizeChanged sets the rectangle. On each draw,
 * interceptOnDraw rebuilds the shader from the current bitmap, scales it to the view and paints
 * the shape for the current type.
 */
package com.alibaba.mobileim.fundamental.widget.image.feature.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.IMUtil;
import com.taobao.qui.image.callback.InterceptOnDrawCallback;
import com.taobao.qui.image.callback.MeasureCallback;
import com.taobao.qui.image.callback.SizeChangeCallback;
import com.taobao.qui.image.feature.AbsFeature;

public class RoundRectFeature extends AbsFeature<ImageView> implements InterceptOnDrawCallback,MeasureCallback,
                                                                        SizeChangeCallback{

    /**
     * Used as is in pixels; only setBorderRadius converts from dp.
     */
    private static final int BODER_RADIUS_DEFAULT = 10;
    /**
     * 圆型图片
     */
    public static final int TYPE_CIRCLE = 0;
    /**
     * 圆角图片
     */
    public static final int TYPE_ROUND = 1;

    private Matrix mMatrix;
    private BitmapShader mBitmapShader;
    private int mRadius;
    private Paint mBitmapPaint;
    private int mBorderRadius;
    private int type;
    private int mWidth;
    private RectF mRoundRect;

    public RoundRectFeature(){
        mBitmapPaint = new Paint();//bitmap画笔
        mMatrix = new Matrix();
        mBitmapPaint.setAntiAlias(true);// 去锯齿
        mBorderRadius = BODER_RADIUS_DEFAULT;
        type = TYPE_ROUND;
    }

    @Override
    public void constructor(Context pContext, AttributeSet pAttributeSet, int pDefStyle) {

    }

    /**
     * The argument is in dp and is stored after conversion to pixels through IMUtil.dip2px. No
     * redraw is requested.
     */
    public void setBorderRadius(int borderRadius) {
        int pxVal = IMUtil.dip2px(IMChannel.getApplication(), borderRadius);
        if (mBorderRadius != pxVal) {
            mBorderRadius = pxVal;
        }
    }

    /**
     * Any value other than TYPE_ROUND or TYPE_CIRCLE is stored as TYPE_CIRCLE; for example,
     * setType(5) yields a circle.
     */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE) {
                this.type = TYPE_CIRCLE;
            }
        }
    }

    /**
     * 初始化BitmapShader
     */
    private void setUpShader(Bitmap bmp) {
        mBitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;

        if(type == TYPE_CIRCLE) {
            // 拿到bitmap宽或高的小值
            int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
            // Scales the short side to the diameter. A 200x300 bitmap in a 100 px view gives a
            // scale of 0.5, so the 200 side maps to 100 and the circle crops the longer side.
            scale = mWidth * 1.0f / bSize;
        }else if(type == TYPE_ROUND){
            Log.e("RoundRectFeature", "b'w = " + bmp.getWidth() + " , b'h = " + bmp.getHeight());
            // The round type covers the view using the larger ratio. A 100x50 bitmap in a 200x200
            // view gives max(2, 4) = 4, so the height fits and the width overflows to the right,
            // anchored at the top-left since no translation is set.
            if(!(bmp.getWidth() == getHost().getWidth() && bmp.getHeight() == getHost().getHeight())) {
                scale = Math.max(getHost().getWidth() * 1.0f / bmp.getWidth(), getHost().getHeight() * 1.0f / bmp.getHeight());
            }
        }

        // shader的变换矩阵，主要用于放大或者缩小
        mMatrix.setScale(scale, scale);
        // 设置变换矩阵
        mBitmapShader.setLocalMatrix(mMatrix);
        // 设置shader
        mBitmapPaint.setShader(mBitmapShader);

    }

    @Override
    public void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    }

    @Override
    public void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Updated only while the type is circle, so switching to a circle after the last measure
        // pass keeps the earlier values, or 0 if none was ever set.
        if(getHost() != null && type == TYPE_CIRCLE) {
            mWidth = Math.min(getHost().getMeasuredWidth(), getHost().getMeasuredHeight());
            mRadius = mWidth / 2;
        }
    }

    @Override
    public void beforeOnSizeChanged(int pW, int pH, int pOldw, int pOldh) {

    }

    @Override
    public void afterOnSizeChanged(int pW, int pH, int pOldw, int pOldh) {
        // Round drawing uses this rect, so it is kept up to date whatever the current type is.
        mRoundRect = new RectF(0, 0, pW, pH);
    }

    @Override
    public boolean interceptOnDraw(Canvas canvas) {
        if (getHost() == null) {
            // These early exits return false, so the host draws a placeholder, colour or other
            // non-bitmap drawable itself.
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
        // The shader is rebuilt on every frame, so a new bitmap or view size is picked up without
        // any other hook.
        setUpShader(b);
        if (type == TYPE_ROUND) {
            if (mRoundRect == null) {
                // Added to a view already laid out: no size change has come yet.
                mRoundRect = new RectF(0, 0, getHost().getWidth(), getHost().getHeight());
            }
            canvas.drawRoundRect(mRoundRect, mBorderRadius, mBorderRadius, mBitmapPaint);
        }else{
            // Centred at (mRadius, mRadius), which places the circle in the top-left square of the
            // shorter measured side.
            canvas.drawCircle(mRadius, mRadius, mRadius, mBitmapPaint);
        }
        canvas.restore();
        WxLog.i("RoundRectFeature", "spend time=" + (System.currentTimeMillis() - start));
        return true;
    }
}

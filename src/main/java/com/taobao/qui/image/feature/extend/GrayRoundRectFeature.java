/*
 * Draws an ImageView's bitmap itself, optionally desaturated to gray and optionally shaped as a
 * rounded rectangle or a circle. The host's measure, size-change and draw hooks drive it:
 * afterOnMeasure stores the circle diameter and radius, afterOnSizeChanged stores the rounded-rect
 * bounds, and interceptOnDraw builds a scaled BitmapShader from the current bitmap and paints with
 * one Paint whose color filter setGrayEnable switches. The static safe* helpers look up this
 * feature on an IMBaseImageView with findIMFeature, add a new one if none is found, and set its
 * flags. They do nothing when the static isTBApp flag is set or the view is not an
 * IMBaseImageView.
 */
package com.taobao.qui.image.feature.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.qui.image.IMBaseImageView;
import com.taobao.qui.image.callback.InterceptOnDrawCallback;
import com.taobao.qui.image.callback.MeasureCallback;
import com.taobao.qui.image.callback.SizeChangeCallback;
import com.taobao.qui.image.feature.AbsFeature;

/**
 * 特性是灰色图片、圆角绘制
 */
public class GrayRoundRectFeature extends AbsFeature<ImageView> implements InterceptOnDrawCallback, MeasureCallback, SizeChangeCallback {

    /**
     * setType turns any value other than these two into TYPE_CIRCLE.
     */
    public final static int TYPE_CIRCLE = 0;
    public final static int TYPE_ROUND = 1;
    /**
     * Shared by every instance and built once in the static block below, so switching gray on or
     * off only swaps this filter in or out of the paint.
     */
    private static ColorMatrixColorFilter colorFeature = null;
    /**
     * When true, every safe* helper returns at once and leaves the view untouched.
     */
    private static boolean isTBApp = false;

    static {
        // Saturation 0 reduces each pixel's color to its luminance, so anything painted through
        // this filter comes out gray.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        colorFeature = new ColorMatrixColorFilter(cm);
    }

    public static void setIsTBApp(boolean bFlag) {
        isTBApp = bFlag;
    }

    private boolean isGray = true;
    /**
     * True sends interceptOnDraw through the shader and a round or circle shape. False draws the
     * plain bitmap stretched to the view's size.
     */
    private boolean isRound = true;
    private BitmapShader mBitmapShader;
    private int mRadius; // 半径
    private int mWidth; // 宽
    private Matrix mMatrix = new Matrix();
    private Paint mBitmapPaint = new Paint();
    /**
     * Used as both the x and y corner radius in drawRoundRect. The default of 0 gives square
     * corners.
     */
    private int mBorderRadius; // 圆角半径
    /**
     * In round mode only afterOnSizeChanged fills this. In non-round mode interceptOnDraw reuses
     * it as the destination rectangle.
     */
    private RectF mRoundRect; // 圆角
    private final static int BODER_RADIUS_DEFAULT = 0;
    private int type; // 类型

    public GrayRoundRectFeature() {
        mBitmapPaint.setAntiAlias(true);
        // The gray filter is attached right away, so a new instance draws gray unless
        // setGrayEnable(false) follows.
        setGrayEnable(true);
        mBorderRadius = BODER_RADIUS_DEFAULT; // 默认写死
        type = TYPE_ROUND;
    }

    /**
     * 构造函数
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    @Override
    public void constructor(Context context, AttributeSet attrs,
                            int defStyle) {
    }

    /**
     * 设置圆角尺寸
     *
     * @param borderRadius 设置圆角大小
     * @return GrayRoundRectFeature对象本身
     */
    public GrayRoundRectFeature setBorderRadius(int borderRadius) {
        mBorderRadius = borderRadius; // 圆角尺寸
        return this;
    }

    /**
     * 设置类型
     *
     * @param type 值
     */
    public void setType(int type) {
        // Changing the type does not recompute mRadius or mRoundRect. Those come only from the
        // next afterOnMeasure or afterOnSizeChanged, so until then a circle may have radius 0, or
        // round mode may draw nothing. For example, setType(5) leaves type at TYPE_CIRCLE.
        if (this.type == type) {
            return;
        }
        this.type = type;
        if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE) {
            this.type = TYPE_CIRCLE;
        }
    }

    /**
     * 形成shader
     *
     * @param bmp bitmap
     */
    private void setUpShader(Bitmap bmp) {
        if (!isRound) { // 圆角才执行绘制
            return;
        }
        // A new shader is built on every draw from whatever bitmap is current. CLAMP repeats the
        // edge pixels wherever the scaled bitmap falls short of the shape.
        mBitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        float scale = 1.0f;

        if (this.type == TYPE_CIRCLE) {
            // 原图尺寸的宽或高较小者，用于圆形图片的缩小
            int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
            // Makes the bitmap's shorter side equal the diameter. For example, diameter 80 with a
            // 200x100 bitmap gives scale 0.8, or 160x80. Before any circle-mode measure, mWidth is
            // 0, so scale is 0.
            scale = mWidth * 1.0f / bSize;
        } else if (this.type == TYPE_ROUND) { // 圆角
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            if (bmp.getWidth() != getHost().getWidth() || bmp.getHeight() != getHost().getHeight()) {
                // Taking the larger ratio makes both sides cover the view. For example, a 100x100
                // view with a 200x50 bitmap gives max(0.5, 2) = 2, or 400x100, and the surplus
                // width is cut off.
                scale = Math.max(
                        getHost().getWidth() * 1.0f / bmp.getWidth(),
                        getHost().getHeight() * 1.0f / bmp.getHeight());
            }
        }

        // The scale has no translation, so the image stays anchored at the top-left and any
        // overflow lies to the right or bottom.
        mMatrix.setScale(scale, scale);
        mBitmapShader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(mBitmapShader);
    }

    /**
     * 测量画面之前
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    public void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    /**
     * 测量画面之后，如果圆形
     * 获取圆形尺寸和半径
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    public void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mWidth and mRadius are only refreshed in circle mode, so they keep old values while
        // round mode is active.
        if (getHost() == null || this.type != TYPE_CIRCLE) { // 不为空且圆形才计算
            return;
        }
        // getMeasuredWidth/getMeasuredHeight give the size just measured. For example,
        // 120x80 gives mWidth 80 and mRadius 40.
        mWidth = Math.min(getHost().getMeasuredWidth(), getHost().getMeasuredHeight());
        mRadius = mWidth / 2;
    }

    /**
     * 画面尺寸改变之前
     */
    @Override
    public void beforeOnSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * 画面尺寸改变之后（初始化时，也会执行）
     */
    @Override
    public void afterOnSizeChanged(int w, int h, int oldw, int oldh) {
        // In circle mode this leaves any earlier mRoundRect in place, which the non-round draw
        // path later reuses.
        if (this.type != TYPE_ROUND) { // 圆角才创建绘制区域
            return;
        }
        mRoundRect = new RectF(0, 0, w, h);
    }

    /**
     * 灰色图片、圆角绘制
     *
     * @param canvas canvas对象
     * @return true 绘制成功、false 绘制未成功，继续绘制其他逻辑
     */
    @Override
    public boolean interceptOnDraw(Canvas canvas) {
        // Returning false lets the host draw normally. Only a BitmapDrawable with a non-null
        // bitmap is drawn here.
        if (getHost() == null) {
            return false;
        }
        Drawable drawable = getHost().getDrawable();
        if (!(drawable instanceof BitmapDrawable)) { // 必须是图片才能处理
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return false;
        }
        if (isRound) { // 圆角
            this.setUpShader(bitmap);
            // 圆角
            if (this.type == TYPE_ROUND) {
                // With no size-change pass yet, nothing is painted, but true still reports the
                // draw as handled.
                if (mRoundRect == null) {
                    return true;
                }
                canvas.drawRoundRect(mRoundRect, mBorderRadius,
                        mBorderRadius, mBitmapPaint);
            } else {
                // The circle is centered at (mRadius, mRadius), so it fills the top-left square of
                // side mWidth, not the view's center.
                canvas.drawCircle(mRadius, mRadius, mRadius, mBitmapPaint);
            }
        } else { // 普通
            // The whole bitmap is stretched to the current view size, and the paint's gray filter
            // still applies.
            if (mRoundRect == null) {
                mRoundRect = new RectF();
            }
            mRoundRect.set(0, 0, getHost().getWidth(), getHost().getHeight());
            canvas.drawBitmap(bitmap, null, mRoundRect, mBitmapPaint);
        }

        return true;
    }

    /**
     * 设置灰色
     *
     * @param gray 是否是灰色
     * @return 返回自己的对象
     */
    public GrayRoundRectFeature setGrayEnable(boolean gray) {
        isGray = gray;
        if (isGray) {
            mBitmapPaint.setColorFilter(colorFeature);
        } else {
            mBitmapPaint.setColorFilter(null);
        }
        return this;
    }

    /**
     * 设置圆角
     *
     * @param round 是否是圆角
     * @return 返回自己的对象
     */
    public GrayRoundRectFeature setRound(boolean round) {
        // Only a flag. It takes effect on the next interceptOnDraw.
        isRound = round;
        return this;
    }

    /**
     * Adds a feature with gray and rounding off. On an existing feature it turns gray off but
     * leaves round, type and radius unchanged.
     */
    public static void safeResetFeature(ImageView imBaseImageView) {
        if (isTBApp) return;
        if (!(imBaseImageView instanceof IMBaseImageView)) {
            return;
        }
        IMBaseImageView temp = ((IMBaseImageView) imBaseImageView);
        if (imBaseImageView != null) {
            AbsFeature absFeature = temp.findIMFeature(GrayRoundRectFeature.class);
            if (absFeature == null) {
                temp.addFeature(new GrayRoundRectFeature().setGrayEnable(false).setRound(false).setBorderRadius(0));
            } else {
                ((GrayRoundRectFeature) absFeature).setGrayEnable(false);
            }
        }
    }

    /**
     * A newly added feature keeps the constructor defaults: round on, TYPE_ROUND and radius 0.
     */
    public static void safeSetGayFeature(ImageView imBaseImageView, boolean isGray) {
        if (isTBApp) return;
        if (!(imBaseImageView instanceof IMBaseImageView)) {
            return;
        }
        IMBaseImageView temp = ((IMBaseImageView) imBaseImageView);
        if (imBaseImageView != null) {
            AbsFeature absFeature = temp.findIMFeature(GrayRoundRectFeature.class);
            if (absFeature == null) {
                temp.addFeature(new GrayRoundRectFeature().setGrayEnable(isGray));
            } else {
                ((GrayRoundRectFeature) absFeature).setGrayEnable(isGray);
            }
        }
    }

    /**
     * A newly added feature is also gray, because the constructor enables the gray filter.
     */
    public static void safeSetRoundFeature(ImageView imBaseImageView, boolean isRound, int radius) {
        if (isTBApp) return;
        if (!(imBaseImageView instanceof IMBaseImageView)) {
            return;
        }
        IMBaseImageView temp = ((IMBaseImageView) imBaseImageView);
        if (imBaseImageView != null) {
            AbsFeature absFeature = temp.findIMFeature(GrayRoundRectFeature.class);
            if (absFeature == null) {
                temp.addFeature(new GrayRoundRectFeature().setRound(isRound).setBorderRadius(radius));
            } else {
                ((GrayRoundRectFeature) absFeature).setRound(isRound).setBorderRadius(radius);
            }
        }
    }

    /**
     * Unlike the helpers above, this one sets gray, round and radius together on either a new or
     * an existing feature.
     */
    public static void safeSetGayAndRoundFeature(ImageView imBaseImageView, boolean isGray, boolean isRound, int radius) {
        if (isTBApp) return;
        if (!(imBaseImageView instanceof IMBaseImageView)) {
            return;
        }
        if (imBaseImageView == null) {
            return;
        }
        IMBaseImageView temp = ((IMBaseImageView) imBaseImageView);
        AbsFeature absFeature = temp.findIMFeature(GrayRoundRectFeature.class);
        if (absFeature == null) {
            temp.addFeature(new GrayRoundRectFeature().setGrayEnable(isGray).setRound(isRound).setBorderRadius(radius));
        } else {
            ((GrayRoundRectFeature) absFeature).setGrayEnable(isGray).setRound(isRound).setBorderRadius(radius);
        }
    }
}

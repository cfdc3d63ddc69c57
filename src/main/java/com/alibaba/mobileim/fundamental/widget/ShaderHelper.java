/*
 * onImageDrawableReset and onSizeChanged keep a clamped BitmapShader and its centre-crop matrix
 * current. onDraw hands the shader paint and the border paint to the subclass's draw. init sets
 * the border paint to stroke, so it should run before drawing.
 */
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 用图片做着色器画出某种外形（由子类的 draw 给出）的帮助类：图片按 centerCrop 缩放，可加边框，可要求正方形。
 */
public abstract class ShaderHelper {

    protected int viewWidth;
    protected int viewHeight;
    protected int borderColor = Color.BLACK;
    protected int borderWidth;
    protected float borderAlpha = 1f;
    protected boolean square;
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected BitmapShader shader;
    protected Bitmap bitmap;
    protected final Matrix matrix = new Matrix();

    public void init(Context context, AttributeSet attrs, int defStyle) {
        borderPaint.setStyle(Paint.Style.STROKE);
        updateBorderPaint();
    }

    public void createShader() {
        if (bitmap != null) {
            // CLAMP repeats edge pixels instead of tiling, which matters only if the scaled bitmap
            // falls short of the shape.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(shader);
            updateMatrix();
        } else {
            shader = null;
            imagePaint.setShader(null);
        }
    }

    public void onImageDrawableReset(Drawable drawable) {
        Bitmap b = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        // The identity comparison means the shader is rebuilt only when a different Bitmap object
        // arrives. Non-bitmap drawables clear it, and onDraw then returns false.
        if (b != bitmap) {
            bitmap = b;
            createShader();
        }
    }

    public void onSizeChanged(int width, int height) {
        viewWidth = width;
        // When square, both sides take the smaller dimension; for example, 120 by 80 becomes 80 by
        // 80.
        viewHeight = square ? Math.min(width, height) : height;
        if (square) {
            viewWidth = viewHeight;
        }
        updateMatrix();
    }

    /**
     * 有图片时按外形画出并返回true；没有图片时返回false，由视图照常绘制。
     */
    public boolean onDraw(Canvas canvas) {
        if (shader == null || viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }
        draw(canvas, imagePaint, borderPaint);
        return true;
    }

    public abstract void draw(Canvas canvas, Paint imagePaint, Paint borderPaint);

    private void updateMatrix() {
        if (bitmap == null || shader == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The larger scale covers the whole view and the translation centres the overflow. For
        // example, a 200x100 bitmap in a 100x100 view scales by 1 and shifts left by 50.
        float scale = Math.max((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2, (viewHeight - bitmap.getHeight() * scale) / 2);
        shader.setLocalMatrix(matrix);
    }

    private void updateBorderPaint() {
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // The 0 to 1 alpha becomes 0 to 255, truncated, so 0.5 gives 127.
        borderPaint.setAlpha((int) (borderAlpha * 255));
    }

    public boolean isSquare() {
        return square;
    }

    public void setSquare(boolean square) {
        // Takes effect at the next onSizeChanged, which is where the square dimensions are
        // computed.
        this.square = square;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        updateBorderPaint();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        updateBorderPaint();
    }

    public float getBorderAlpha() {
        return borderAlpha;
    }

    public void setBorderAlpha(float alpha) {
        borderAlpha = alpha;
        updateBorderPaint();
    }
}

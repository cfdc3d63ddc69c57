/*
 * Supplies ShaderHelper with a bubble outline. buildPath recomputes a rounded body plus an arrow
 * triangle from the current view size, density and arrow side. Both draw and getBorderPath call
 * it, so the path follows the latest values.
 */
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * 聊天气泡外形：圆角矩形，左侧或右侧带一个指向说话人的三角。
 */
public class BubbleShader extends ShaderHelper {

    public enum ArrowPosition {
        LEFT, RIGHT
    }

    private final float mDensity;
    private int mTriangleHeightPx;
    private ArrowPosition mArrowPosition = ArrowPosition.LEFT;
    private final Path mPath = new Path();

    public BubbleShader(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        // The default arrow depth and the corner radius in buildPath are both 6 dp; for example,
        // density 2 gives 12 px.
        mTriangleHeightPx = (int) (6 * mDensity);
    }

    public Path getBorderPath() {
        buildPath();
        return mPath;
    }

    public int getTriangleHeightPx() {
        return mTriangleHeightPx;
    }

    public void setTriangleHeightPx(int triangleHeightPx) {
        mTriangleHeightPx = triangleHeightPx;
    }

    public ArrowPosition getArrowPosition() {
        return mArrowPosition;
    }

    public void setArrowPosition(ArrowPosition arrowPosition) {
        mArrowPosition = arrowPosition;
    }

    @Override
    public void draw(Canvas canvas, Paint imagePaint, Paint borderPaint) {
        buildPath();
        canvas.drawPath(mPath, imagePaint);
        if (borderWidth > 0) {
            canvas.drawPath(mPath, borderPaint);
        }
    }

    private void buildPath() {
        float radius = 6 * mDensity;
        float t = mTriangleHeightPx;
        boolean left = mArrowPosition == ArrowPosition.LEFT;
        // The body is inset by the arrow depth on the arrow side, leaving room for the triangle.
        RectF body = new RectF(left ? t : 0, 0, left ? viewWidth : viewWidth - t, viewHeight);
        mPath.reset();
        mPath.addRoundRect(body, radius, radius, Path.Direction.CW);
        float tip = left ? 0 : viewWidth;
        float base = left ? t : viewWidth - t;
        // The arrow starts 12 dp down, or at half the height for short views. For example, density
        // 2 and height 100 give top 24, so with depth 12 the arrow runs from y 24 to 48 with its
        // tip at y 36.
        float top = Math.min(12 * mDensity, viewHeight / 2f);
        mPath.moveTo(base, top);
        mPath.lineTo(tip, top + t);
        mPath.lineTo(base, top + 2 * t);
        mPath.close();
    }
}

/*
 * Clips the image drawing to the view's rounded bounds.
 */
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（头像），圆角半径以像素计。
 */
public class RoundedImageView extends ImageView {

    private float mRadius;
    private final Path mClip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float radius) {
        mRadius = radius;
        // invalidate triggers a redraw so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadius > 0) {
            mClip.reset();
            mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
            // The clip is set before super.onDraw so the image is drawn inside the rounded shape;
            // a radius of 0 or less draws unclipped.
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
    }
}

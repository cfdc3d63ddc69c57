/*
 * Clips only the children's drawing, in dispatchDraw, to a rounded rectangle matching the layout's
 * bounds; the layout's own background is not clipped.
 */
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 子视图按圆角裁剪的 RelativeLayout（抽屉页的卡片），默认半径8dp，可只圆上边两个角。
 */
public class RoundedRelativeLayout extends RelativeLayout {

    private float mRadius;
    private boolean mTopOnly = true;
    private final Path mClip = new Path();

    public RoundedRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, density 3 gives a 24 px default radius.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius, boolean topOnly) {
        mRadius = radius;
        mTopOnly = topOnly;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mClip.reset();
        float r = mRadius;
        // The eight values are x,y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so the top-only form rounds just the upper corners.
        float[] radii = mTopOnly ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{r, r, r, r, r, r, r, r};
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // save and restore confine the clip to the children, so later drawing on the same canvas
        // is unclipped.
        canvas.save();
        canvas.clipPath(mClip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

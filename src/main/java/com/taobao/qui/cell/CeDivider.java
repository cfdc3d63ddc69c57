/*
 * Paints its own rectangle instead of using a background drawable. setBackgroundColor is
 * overridden to change only the paint colour, and onDraw fills from the left margin to the width
 * minus the right margin, over the full height.
 */
package com.taobao.qui.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A divider line in the colour set by setBackgroundColor, drawn inside its left and right margins.
 */
public class CeDivider extends View {
    private final Paint mPaint = new Paint();
    private int mMarginLeft;
    private int mMarginRight;

    public CeDivider(Context context) {
        this(context, null);
    }

    public CeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xffe5e5e5);
    }

    public void setMargin(int left, int right) {
        mMarginLeft = left;
        mMarginRight = right;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Margins start at zero, so without setMargin the line spans the whole width; with width
        // 300 and margins 16 and 16 it spans x 16 to 284.
        canvas.drawRect(mMarginLeft, 0, getWidth() - mMarginRight, getHeight(), mPaint);
    }
}

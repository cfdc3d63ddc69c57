/*
 * TextView that paints a rounded-rectangle fill and an optional rounded border behind its text.
 * Colours, corner radius and stroke width come from the RoundRect styleable attributes and can be
 * replaced later through setters that trigger a redraw. When the text is empty, onDraw returns at
 * once and draws nothing.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

public class BorderTextView extends TextView {
    /**
     * This initial value never survives construction, because the constructor always overwrites it
     * with the attribute or its default of 0.
     */
    private int borderColor = 0xFFFF8480;
    private int innerColor;
    private int strokeWidth;
    private int cornerRadius;
    private Paint borderPaint;
    private Paint innerPaint;
    private RectF borderRect;
    private RectF innerRect;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the attributes from the layout are read, with no default style, and the array is
        // recycled in finally even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRect, 0, 0);
        try {
            borderColor = a.getColor(R.styleable.RoundRect_borderColor, 0x00000000);
            innerColor = a.getColor(R.styleable.RoundRect_innerColor, 0x00000000);
            cornerRadius = (int) a.getDimension(R.styleable.RoundRect_cornerRadius, 0);
            strokeWidth = (int) a.getDimension(R.styleable.RoundRect_strokeWidth, 0);
        } finally {
            a.recycle();
        }

        init();
    }

    private void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setAntiAlias(true);
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setAntiAlias(true);
        borderRect = new RectF(0, 0, 0, 0);
        innerRect = new RectF(0, 0, 0, 0);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Returning before super.onDraw skips all of TextView's own drawing too, so for example a
        // hint is not shown while the text is empty.
        if(getText().toString().length() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(getText())) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();

            borderPaint.setColor(borderColor);
            innerPaint.setColor(innerColor);

            // A stroke is centred on the rectangle's edge, so the rectangle is inset by half the
            // stroke rounded up to keep the whole line inside the view; for example, strokeWidth 3
            // gives 1 and then 2, which yields the rectangle (2, 2, w-2, h-2).
            int thick = strokeWidth / 2;
            // 奇数纠正
            if (strokeWidth % 2 != 0) {
                thick = thick + 1;
            }
            borderRect.set(thick, thick, w - thick, h - thick);
            innerRect.set(thick, thick, w - thick, h - thick);

            // A colour of 0, fully transparent, skips the fill call, because it would draw nothing
            // visible.
            if (0 != innerColor) {
                // 填充一个圆角填充
                canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, innerPaint);
            }

            // The border needs both a width and a colour, and it is drawn after the fill so that
            // it lies on top.
            if (0 != strokeWidth && 0 != borderColor) {
                // 绘制一个圆角边框
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            }
        }

        // The text is drawn last, over the shapes.
        super.onDraw(canvas);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getInnerColor() {
        return innerColor;
    }

    /**
     * Each setter invalidates so that onDraw picks up the new value from the field, and it also
     * requests a layout pass.
     */
    public void setBorderColor(int newColor) {
        this.borderColor = newColor;
        invalidate();
        requestLayout();
    }

    public void setInnerColor(int newColor) {
        this.innerColor = newColor;
        invalidate();
        requestLayout();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
        requestLayout();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
        requestLayout();
    }
}

/*
 * Text centred at (x, y) in picture coordinates, drawn in its color and size; next moves it by a
 * drag offset.
 */
package com.alibaba.mobileim.kit.photodeal.dealaction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 文字：图片坐标下以 (x, y) 为中心的一段文字，可再编辑、拖动。
 */
public class TextAction implements Action {

    public String text;
    public int color;
    /** Centre in picture coordinates. */
    public float x, y;
    /** Text size in picture pixels. */
    public float size;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextAction(String text, int color, float x, float y, float size) {
        this.text = text;
        this.color = color;
        this.x = x;
        this.y = y;
        this.size = size;
    }

    @Override
    public void execute(Canvas canvas) {
        mPaint.setColor(color);
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The baseline sits (ascent + descent) / 2 below y, which centres the glyphs vertically:
        // with ascent -37 and descent 10 it is y + 13.5.
        canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, mPaint);
    }

    /** The text's box in picture coordinates. */
    public RectF getBounds() {
        mPaint.setTextSize(size);
        Rect r = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), r);
        // The box is at least as wide as the size and always size high, so short text still has a
        // usable box.
        float w = Math.max(r.width(), size) / 2f;
        float h = size / 2f;
        return new RectF(x - w, y - h, x + w, y + h);
    }

    /** args: the picture-coordinate offset dx, dy of a drag. */
    @Override
    public void start(Object... args) {
    }

    @Override
    public void next(Object... args) {
        // Offsets add up over calls, so each one must be the step since the last call.
        x += (Float) args[0];
        y += (Float) args[1];
    }

    @Override
    public void stop(Object... args) {
    }
}

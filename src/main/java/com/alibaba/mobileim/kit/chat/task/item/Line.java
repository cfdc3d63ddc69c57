/*
 * Draws a straight line from x,y to endX,endY in absolute canvas coordinates, using the given
 * color and stroke width.
 */
package com.alibaba.mobileim.kit.chat.task.item;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Line extends Weight {

    public int color;

    public float strokeWidth = 0.f;

    public float endX;

    public float endY;

    public Line(float startX, float startY, float endX, float endY, float strokeWidth, int color) {
        this.x = startX;
        this.y = startY;
        this.endX = endX;
        this.endY = endY;
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        canvas.drawLine(x, y, endX, endY, paint);
        // Width and height are set only when the line is drawn. For example, a line from (10,20)
        // to (50,20) gives width 40 and height 0. The stroke width stays on the shared paint.
        width = Math.abs(endX - x);
        height = Math.abs(endY - y);
    }
}

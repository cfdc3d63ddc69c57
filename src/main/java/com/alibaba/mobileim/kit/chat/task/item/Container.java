/*
 * Draws a filled rounded rectangle at x,y and then draws each added child over it, in insertion
 * order. Each child draws at its own coordinates, because the translation is undone before the
 * children are drawn.
 */
package com.alibaba.mobileim.kit.chat.task.item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class Container extends Weight {
    public int bgColor;
    public float radius;
    //top-left corner without radius
    public boolean withoutTopRadius;
    public ArrayList<Weight> weights = new ArrayList<>();

    public Container(float width, float height, int bgColor, float x, float y, float raduis) {
        this.bgColor = bgColor;
        this.height = height;
        this.width = width;
        this.x = x;
        this.y = y;
        this.radius = raduis;
    }

    public void addWeight(Weight weight) {
        weights.add(weight);
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        // The order matters: the test fill covers the whole canvas, then the background is drawn
        // over it, and then the children are drawn on top.
        drawTest(canvas, paint);
        drawSelf(canvas, paint);
        drawChildren(canvas, paint);
    }

    private void drawTest(Canvas canvas, Paint paint) {
        if (isTest) {
            canvas.drawRGB(171, 205, 239);
        }
    }

    private void drawSelf(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.translate(x, y);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        if (withoutTopRadius) {
            // Fills a radius-by-radius square over the rounded top-left corner so that this one
            // corner is square.
            canvas.drawRect(new RectF(0, 0, radius, radius), paint);
        }
        canvas.restore();
    }

    private void drawChildren(Canvas canvas, Paint paint) {
        for (Weight weight : weights) {
            weight.onDraw(canvas, paint);
        }
    }
}

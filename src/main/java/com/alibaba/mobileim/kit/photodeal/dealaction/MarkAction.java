/*
 * Builds a freehand stroke: start moves the Path to the first Float (x, y) pair, next adds a
 * straight segment to each later point, and execute draws the whole path.
 */
package com.alibaba.mobileim.kit.photodeal.dealaction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 画笔
 */
public class MarkAction implements Action {

    Paint mPaint;
    Path mPath;
    int color;


    public MarkAction(Path mPath, Paint mPaint, int color) {
        this.mPaint = mPaint;
        this.mPath = mPath;
        this.color = color;
    }

    @Override
    public void execute(Canvas canvas) {

        // The color is reset before every draw because the Paint object may have been recolored
        // elsewhere since construction.
        mPaint.setColor(color);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void start(Object... args) {
        mPath.moveTo((Float)args[0], (Float)args[1]);
    }

    @Override
    public void next(Object... args) {

        mPath.lineTo((Float)args[0], (Float)args[1]);
    }

    @Override
    public void stop(Object... args) {


    }
}

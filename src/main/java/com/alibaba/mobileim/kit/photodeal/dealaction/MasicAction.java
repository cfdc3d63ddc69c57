/*
 * A mosaic stroke: a path built from touch points and drawn with the given paint, whose shader
 * supplies the pixels.
 */
package com.alibaba.mobileim.kit.photodeal.dealaction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 马赛克：沿手指路径用马赛克画笔（着色器为打码后的原图）描一笔。
 */
public class MasicAction implements Action {

    private final Path mPath;
    private final Paint mPaint;

    /** paint carries the mosaic shader and this stroke's width; it is kept, not copied. */
    public MasicAction(Path path, Paint paint) {
        mPath = path;
        mPaint = paint;
    }

    @Override
    public void execute(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void start(Object... args) {
        // Arguments must be boxed Floats in picture coordinates; other types fail the cast.
        mPath.moveTo((Float) args[0], (Float) args[1]);
    }

    @Override
    public void next(Object... args) {
        // Each point adds a straight segment; stop adds nothing.
        mPath.lineTo((Float) args[0], (Float) args[1]);
    }

    @Override
    public void stop(Object... args) {
    }
}

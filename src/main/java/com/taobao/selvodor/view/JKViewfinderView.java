/*
 * Draws a centered frame with a dimmed mask around it and a horizontal line inside. start sets the
 * running flag and invalidates. From then on each onDraw moves the line down and schedules the
 * next frame. stop only clears the flag, so the frame already scheduled is the last one to advance
 * the line.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：框外半透明遮罩，框内一条扫描线在扫码时上下移动。框的大小和可用高度由扫码页设置
 */
public class JKViewfinderView extends View {
    public int VIEWFINDER_WIDTH;
    public int VIEWFINDER_HEIGHT;
    public int SCREEN_HEIGHT;

    private final Paint mMask = new Paint();
    private final Paint mLine = new Paint();
    private boolean mRunning;
    private int mLineOffset;

    public JKViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default frame side is 240 dp, for example 720 px at density 3, until the scan page
        // sets other values.
        VIEWFINDER_WIDTH = VIEWFINDER_HEIGHT = (int) (240 * getResources().getDisplayMetrics().density);
        mMask.setColor(0x99000000);
        mLine.setColor(0xff00caab);
        mLine.setStrokeWidth(4);
    }

    public void start() {
        mRunning = true;
        invalidate();
    }

    public void stop() {
        mRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A positive SCREEN_HEIGHT smaller than the view centers the frame within that upper band;
        // 0 means the whole view height is used.
        int height = SCREEN_HEIGHT > 0 ? Math.min(SCREEN_HEIGHT, getHeight()) : getHeight();
        int left = (getWidth() - VIEWFINDER_WIDTH) / 2;
        int top = (height - VIEWFINDER_HEIGHT) / 2;
        int right = left + VIEWFINDER_WIDTH;
        int bottom = top + VIEWFINDER_HEIGHT;
        canvas.drawRect(0, 0, getWidth(), top, mMask);
        canvas.drawRect(0, top, left, bottom, mMask);
        canvas.drawRect(right, top, getWidth(), bottom, mMask);
        // The bottom mask always runs to the full view height, even when the frame is centered in
        // a shorter band.
        canvas.drawRect(0, bottom, getWidth(), getHeight(), mMask);
        canvas.drawLine(left, top + mLineOffset, right, top + mLineOffset, mLine);
        if (mRunning && VIEWFINDER_HEIGHT > 0) {
            // The line moves 8 px every 30 ms and wraps at the frame height; with 720 px one sweep
            // takes 90 frames, about 2.7 s. Only the frame rectangle is redrawn. The height check
            // keeps the modulo away from zero.
            mLineOffset = (mLineOffset + 8) % VIEWFINDER_HEIGHT;
            postInvalidateDelayed(30, left, top, right, bottom);
        }
    }
}

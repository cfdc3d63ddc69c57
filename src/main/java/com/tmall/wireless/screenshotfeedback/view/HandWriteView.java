/*
 * Lets the user draw freehand strokes over a bitmap. Touch events record the finger position and
 * request a redraw. Each onDraw calls HandWriting, which draws a line from the last drawn point to
 * the current one onto the working bitmap, then shows that bitmap at the view's top-left. After
 * clear, strokes go to a fresh bitmap made from the original, which drops all earlier strokes.
 */
package com.tmall.wireless.screenshotfeedback.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class HandWriteView extends View {
    Paint paint = null;
    private Bitmap originalBitmap = null;
    private Bitmap drawingBitmap = null;
    private Bitmap clearBitmap = null; //清除画笔标示位图

    private float clickX = 0;
    private float clickY = 0;
    private float startX = 0;
    private float startY = 0;
    private boolean isMove = true;

    private boolean isClear = false;

    public int color = 0xffff0000; //默认红色
    public float strokeWidth = 6f;

    private Context context;

    public HandWriteView(Context context, Bitmap originalBitmap) {
        super(context);
        this.context = context;
        this.originalBitmap = originalBitmap;
        drawingBitmap = Bitmap.createBitmap(this.originalBitmap);
    }

    /**
     * 清除操作
     */
    public void clear() {
        // isClear is never reset here, so every later stroke lands on clearBitmap, and each
        // further clear replaces it again from the original.
        isClear = true;
        clearBitmap = Bitmap.createBitmap(this.originalBitmap);
        invalidate();
    }

    /**
     * 设置画笔风格
     *
     * @param strokeWidth 画笔大小
     */
    public void setstyle(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    // 重写onDraw方法，将原始图片画出，并在用户触屏点画出从起始点到终点的路径
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap handWriting = HandWriting(drawingBitmap);
        canvas.drawBitmap(handWriting, 0, 0, null);
    }

    public Bitmap HandWriting(Bitmap dwawingBitmap) {
        Canvas canvas;
        if (isClear) {
            canvas = new Canvas(clearBitmap);
        } else {
            canvas = new Canvas(dwawingBitmap);
        }
        // A new Paint is built on each draw from the current color and strokeWidth, so a setstyle
        // change applies only to segments drawn after it.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true); //抗锯齿
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);

        if (isMove) {
            canvas.drawLine(startX, startY, clickX, clickY, paint);// 画线
        }
        // Advancing the start point after each draw chains segments into one stroke. Several moves
        // between redraws merge into a single straight segment.
        startX = clickX;
        startY = clickY;

        if (isClear) {
            return clearBitmap;
        } else {
            return dwawingBitmap;
        }
    }

    // 触屏事件
    public boolean onTouchEvent(MotionEvent event) {
        clickX = event.getX(); // 获得x
        clickY = event.getY(); // 获得y

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            // A down event draws nothing but moves the start point, so a new stroke never connects
            // to the previous one.
            isMove = false;
            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            isMove = true;
            invalidate();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}

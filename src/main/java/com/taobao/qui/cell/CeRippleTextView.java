/*
 * A TextView that plays a one-shot fill animation: startRipple arms it, then onDraw grows a filled
 * circle from the view's centre to past its corners over rippleDuration milliseconds, scheduling
 * redraws through a Handler. When the time is up, the background is set to the ripple colour and
 * canRipple is cleared, so the next draw ends the animation and draws the text normally. Hiding
 * the view with GONE clears the background and re-arms the effect if the colour is not
 * transparent.
 */
package com.taobao.qui.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

public class CeRippleTextView extends TextView {
    //刷新时间间隔
    private static final int RATE_TIME = (int)(1000 / 200);
    //是否启动
    private boolean canRipple = false;
    //是否正在交互中
    private boolean isRippling = false;
    //交互动画时间
    private int rippleDuration = 200;
    //水波纹的颜色
    private int rippleColor = Color.TRANSPARENT;
    //开始时间
    private long rippleStartTime = 0;
    //已经过的时间
    private long currentRippleTime = 0;
    //半径
    private float radiusMax = 0;
    private float x = -1;
    private float y = -1;
    private Paint paint;
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };
    private Runnable delayStartTask = new Runnable() {
        @Override
        public void run() {
            startRipple();
        }
    };
    /**
     * Bound to the thread that creates the view, so both tasks run there.
     */
    private Handler canvasHandler = new Handler();

    public CeRippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CeRippleTextView);
        rippleDuration = ta.getInteger(
                R.styleable.CeRippleTextView_ripple_duration, 200);
        // Only a view whose layout supplies this attribute starts armed; setRippleColor alone does
        // not set canRipple.
        if (ta.hasValue(R.styleable.CeRippleTextView_ripple_background_color)) {
            rippleColor = ta
                    .getColor(
                            R.styleable.CeRippleTextView_ripple_background_color,
                            Color.TRANSPARENT);
            canRipple = true;
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);
    }

    public void setRippleColor(int color) {
        this.rippleColor = color;
        paint.setColor(color);
    }

    /**
     * Does nothing unless the view is enabled, armed and idle, so calls made during an animation
     * are ignored.
     */
    public void startRipple() {
        if (isEnabled() && canRipple && !isRippling) {
            x = getMeasuredWidth() / 2;
            y = getMeasuredHeight() / 2;
            // Before measurement the width is 0, so the call retries itself through delayStartTask
            // until a size exists.
            if (x > 1) {
                // Half the diagonal plus 10 reaches past the corners; a 200x100 view gives
                // sqrt(100²+50²)+10 ≈ 121.8.
                radiusMax = (float) Math.sqrt(x * x + y * y);
                radiusMax = radiusMax + 10;
                isRippling = true;
                invalidate();
            } else {
                //如果大小还未测量出来，延迟一毫秒再次尝试绘制
                canvasHandler.postDelayed(delayStartTask, 1);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Undoes the finished state so a later startRipple can run again.
        if (visibility == View.GONE) {
            setBackgroundColor(Color.TRANSPARENT);
            canRipple = rippleColor != Color.TRANSPARENT;
        }
        super.setVisibility(visibility);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isRippling) {
            // Timing starts at the first frame drawn after startRipple, not at the call.
            if (rippleStartTime == 0) {
                rippleStartTime = System.currentTimeMillis();
            }
            currentRippleTime = System.currentTimeMillis() - rippleStartTime;
            // Reached twice: first with canRipple true, where setBackgroundColor causes another
            // draw, then with it false, where the state resets.
            if (currentRippleTime >= rippleDuration) {
                if (canRipple) {//水波纹绘制完成，将背景设为水波纹颜色
                    setBackgroundColor(rippleColor);
                    canRipple = false;
                } else {
                    rippleStartTime = 0;
                    currentRippleTime = 0;
                    isRippling = false;
                    super.onDraw(canvas);
                    return;
                }
            } else {
                //1s 200帧
                canvasHandler.postDelayed(refreshTask, RATE_TIME);
            }
            // The radius grows linearly and is at least radiusMax once the duration has passed.
            float currentRadius = radiusMax * (currentRippleTime / (float) rippleDuration);
            canvas.drawCircle(x, y, currentRadius, paint);
        } else if (!canRipple) {
            super.onDraw(canvas);
        }
    }
}

/*
 * Keeps the height tied to the measured width once an aspect ratio is set. While pressed, the
 * image is covered by a translucent black layer. drawableStateChanged forces a redraw on every
 * press change, so onDraw can add or drop the overlay.
 */
package com.taobao.selvodor.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.taobao.alijk.view.widget.JKUrlImageView;

/**
 * 定宽高比的图片（高 = 宽 * aspectRatio），按下时盖一层半透明黑色
 */
public class ClickMaskRatioImageView extends JKUrlImageView {
    private float mAspectRatio;

    public ClickMaskRatioImageView(Context context) {
        super(context);
    }

    public ClickMaskRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0, the default, keeps the measurement from the parent class; a width of 1080
        // with ratio 0.4 gives a height of 432.
        if (mAspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * mAspectRatio));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(0x33000000);
        }
    }
}

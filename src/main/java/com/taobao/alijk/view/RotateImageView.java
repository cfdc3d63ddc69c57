/*
 * ImageView that spins and fades itself in on each redraw while an animation runs, and fades out
 * once stopped. startAnimation sets the per-frame angle and an end time. onDraw then advances
 * rotation and alpha through updateRotate and calls invalidate to request the next frame.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RotateImageView extends ImageView{

    public final static int NO_ANIMATION=0;
    public final static int ROTATE_ANIMATION_STARTING=1;
    public final static int ROTATE_ANIMATION_STOPING=2;
    private int animState=NO_ANIMATION;
    private long animLenMs;
    /**
     * Degrees added to the rotation on every frame, not per second.
     */
    private int angleSpeed;
    private long startTimeMs;
    private long endTimeMs;
    private long currentTimeMs;
    private long timeDiff;
    private int rotation;
    private float ratio;
    private float alpha = 0.0f;
    private float alphaDelta = 0.05f;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    /**
     * len is in milliseconds; alpha is not reset, so the fade-in starts from its current value.
     */
    public void startAnimation(int angSpeed,long len){
        setVisibility(View.VISIBLE);
        angleSpeed =angSpeed;
        startTimeMs=System.currentTimeMillis();
        endTimeMs =startTimeMs+len;
        animState=ROTATE_ANIMATION_STARTING;
        animLenMs=len;
        invalidate();
    }

    public void stopAnimation(){
        animState=ROTATE_ANIMATION_STOPING;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While STARTING, frames keep coming only until endTimeMs. After that no invalidate is
        // requested, and the view stays at its last angle and alpha, still in the STARTING state.
        if(animState ==ROTATE_ANIMATION_STARTING){
            if(continueAnimation()){
                updateRotate();
                invalidate();
            }
        }else if(animState == ROTATE_ANIMATION_STOPING){
            updateRotate();
            invalidate();
        }else if(animState==NO_ANIMATION){
            super.onDraw(canvas);
            return ;
        }
        super.onDraw(canvas);
    }

    private boolean continueAnimation(){
        currentTimeMs =System.currentTimeMillis();
        if(currentTimeMs<= endTimeMs){
            return true;
        }
        return false;
    }
    private void updateRotate(){
        // Wraps at 360: a speed of 10 from 355 gives 5.
        rotation=(angleSpeed+rotation)%360;
        setRotation(rotation);
        // Fading in adds 0.05 per frame, so from 0 it reaches 1 after about 20 frames and is
        // clamped there. Stopping subtracts 0.05 per frame and switches to NO_ANIMATION once alpha
        // drops below 0, which ends the redraw loop on the next draw.
        if (animState == ROTATE_ANIMATION_STARTING && alpha != 1.0) {
            alpha = alpha + alphaDelta;
            if (alpha > 1.0) {
                alpha = 1.0f;
            }
        } else if (animState == ROTATE_ANIMATION_STOPING) {
            alpha = alpha - alphaDelta;
            if (alpha < 0) {
                animState = NO_ANIMATION;
            }
        }
        setAlpha(alpha);

    }
}

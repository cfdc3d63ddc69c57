/*
 * An ImageView header for pull-to-refresh that draws a background and a foreground drawable around
 * its own image, scaled and shifted by the current pull distance. Callers switch among three
 * states: pull and release show a static center image with both layers, while refreshing swaps in
 * an animated loading drawable, hides the layers and resets the pull. setPullDistance stores the
 * scale and vertical offset that draw applies. The view always measures to the background's
 * intrinsic size and stops a running animation when leaving the refreshing state or the window.
 */
package com.selvodor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.briretec.bbclient.android.R;

public class JKPullToRefreshHeaderView extends ImageView{
    private Drawable backDrawable = null;
    private Drawable foreDrawable = null;
    /**
     * Vertical pixel offset applied to both layers, set by setPullDistance.
     */
    private int mPullY = 0;
    /**
     * Full pull offset in dp; init converts it to pixels once, so 65 becomes 130 at density 2.0.
     */
    private float mDistancePull = 65F;
    /**
     * Scale reached when mScalePercentage is 1: 1 - (1 - 0.7) * 1 = 0.7.
     */
    private float mScaleLevel = 0.7f;
    /**
     * Twice the last dyScale, so dyScale 0.5 gives 1.0 and scale 0.7, and dyScale 1 gives 2.0 and
     * scale 0.4.
     */
    private float mScalePercentage = 0f;

    /**
     * True in the pull and release states; draw skips both layers while refreshing.
     */
    private boolean isShowForeAndBackground;
    private AnimationDrawable mAnimationDrawable;
    private Matrix matrix = new Matrix();

    public JKPullToRefreshHeaderView(Context context) {
        super(context);
        init();
    }

    public JKPullToRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        backDrawable = getResources().getDrawable(R.drawable.jk_pull_refresh_background);
        foreDrawable = getResources().getDrawable(R.drawable.jk_pull_refresh_foreground);

        backDrawable.setBounds(0, 0, backDrawable.getIntrinsicWidth(), backDrawable.getIntrinsicHeight());
        // Both layers get the background's bounds, so the foreground is drawn at the background's
        // size.
        foreDrawable.setBounds(0, 0, backDrawable.getIntrinsicWidth(), backDrawable.getIntrinsicHeight());

        mDistancePull *= getResources().getDisplayMetrics().density;

        // Starts in the pull state so the layers show before any outside call.
        setStatusPull();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view is always exactly the background's
        // intrinsic size.
        setMeasuredDimension(backDrawable.getIntrinsicWidth(), backDrawable.getIntrinsicHeight());
    }

    public void setStatusPull(){
        // Stops a refresh animation first so it does not keep running under the static image.
        resetStatus();
        setImageResource(R.drawable.jk_pull_refresh_center_pull);
        isShowForeAndBackground = true;
    }

    public void setStatusRelease(){
        resetStatus();
        setImageResource(R.drawable.jk_pull_refresh_center_release);
        isShowForeAndBackground = true;
    }

    public void setStatusRefreshing(){
        setImageResource(R.drawable.tm_common_loading_style_cat);
        // The cast requires the loading resource to be an animation drawable.
        mAnimationDrawable = (AnimationDrawable) getDrawable();
        mAnimationDrawable.start();
        isShowForeAndBackground = false;
        // Clears the stored pull so a later pull state starts with unscaled layers at offset 0.
        setPullDistance(0);
    }

    private void resetStatus(){
        if(mAnimationDrawable != null){
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    /**
     * dyScale is a fraction of the full pull: 0.5 at density 1 gives mPullY = (int) 32.5 = 32 and
     * mScalePercentage 1.0; invalidate redraws with the new values.
     */
    public void setPullDistance(float dyScale){
        mScalePercentage = 2*dyScale;
        mPullY = (int) (mDistancePull*dyScale);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Background under the image, foreground over it, with the ImageView's own drawable drawn
        // in between by super.draw.
        if(isShowForeAndBackground){
          drawBackground(canvas);
        }

        super.draw(canvas);

        if(isShowForeAndBackground){
          drawForeground(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        if (backDrawable != null) {
            canvas.save();
            // With mScalePercentage 0.5 the scale is 0.85; the x shift (1 - 0.85) * width / 1.5
            // moves the shrunk layer right, and because translate follows scale, the y offset is
            // scaled too.
            float scale = 1.0f - (1-mScaleLevel)*mScalePercentage;
            canvas.scale(scale, scale);
            canvas.translate((1-scale)*foreDrawable.getIntrinsicWidth()/1.5f, mPullY);
            backDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Same transform as drawBackground, so both layers stay aligned.
     */
    private void drawForeground(Canvas canvas) {
        if (foreDrawable != null) {
                canvas.save();
                float scale = 1.0f - (1-mScaleLevel)*mScalePercentage;
                canvas.scale(scale, scale);
                canvas.translate((1-scale)*foreDrawable.getIntrinsicWidth()/1.5f, mPullY);
                foreDrawable.draw(canvas);
                canvas.restore();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loading animation so it does not keep running after the view leaves the
        // window.
        if(mAnimationDrawable != null){
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }
}

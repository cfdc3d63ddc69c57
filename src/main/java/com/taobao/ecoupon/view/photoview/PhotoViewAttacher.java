/*
 * Feeds the image view's touches to a scale detector and a gesture detector. Pinch and double tap
 * both end in scaleTo, which clamps the wanted scale to the range 1 to 3 and rebuilds the image
 * matrix. It then switches the view between its own fit-centre layout at scale 1 and the stored
 * matrix above it. mScale is the only state carried between gestures; mCanScale turns both scaling
 * paths off while taps and long presses still work.
 */
package com.taobao.ecoupon.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给ImageView加上手势：单击回调OnViewTapListener，双指缩放（1到3倍），双击在原大与2倍之间切换
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private boolean mCanScale = true;
    private OnViewTapListener mViewTapListener;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mCanScale) {
                    // Any zoom above 1 goes back to 1 and any other goes to 2; for example, at 2.4
                    // a double tap returns to 1.
                    scaleTo(mScale > 1f ? 1f : 2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // onTouch consumes every event, so the long press is passed on by hand to keep the
                // view's long-click listener working.
                mImageView.performLongClick();
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mCanScale) {
                    // The factor multiplies the current scale before clamping; for example, 2.5 ×
                    // 1.5 = 3.75 becomes 3.
                    scaleTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    private void scaleTo(float scale, float focusX, float focusY) {
        mScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        mMatrix.reset();
        Drawable d = mImageView.getDrawable();
        // Drawables without a positive intrinsic size get no base mapping, and the scale then
        // applies to the raw image coordinates.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float viewW = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            float viewH = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.CENTER);
        }
        // Focus points arrive in view coordinates, while the matrix works inside the padding,
        // hence the shift. The matrix is rebuilt from scratch each time, so an earlier focus point
        // is not kept.
        mMatrix.postScale(mScale, mScale, focusX - mImageView.getPaddingLeft(), focusY - mImageView.getPaddingTop());
        update();
    }

    public void setCanScale(boolean canScale) {
        mCanScale = canScale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /** 图片变了以后回到原大 */
    public void reset() {
        mScale = 1f;
        mMatrix.reset();
        update();
    }

    private void update() {
        mImageView.setScaleType(mScale > 1f ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.FIT_CENTER);
        if (mScale > 1f) {
            mImageView.setImageMatrix(mMatrix);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event, and returning true keeps the whole gesture coming to
        // this listener.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}

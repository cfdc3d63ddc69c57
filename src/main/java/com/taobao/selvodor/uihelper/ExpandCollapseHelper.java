/*
 * Animates a view's layout height with a NineOldAndroids ValueAnimator, writing each frame's value
 * into the view's LayoutParams. Collapsing runs from the current height to a given target.
 * Expanding runs from the current height to the height the view measures with no size constraint.
 */
package com.taobao.selvodor.uihelper;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class ExpandCollapseHelper {
    public static void animateCollapsing(View view, int targetHeight, int duration) {
        animateCollapsing(view, targetHeight, duration, null);
    }

    /**
     * The view's visibility is not changed here; a listener can hide the view at the end.
     */
    public static void animateCollapsing(View view, int targetHeight, int duration, AnimatorListenerAdapter animatorListener) {
        int originalHeight = view.getHeight();

        ValueAnimator animator = createHeightAnimator(view, originalHeight, targetHeight);
        animator.setDuration(duration);
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }

    public static void animateExpanding(View view, int duration) {
        // Made visible before animating so the growing height is drawn.
        view.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the view report its full content height, which becomes the
        // animation's end value.
        view.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = createHeightAnimator(view, view.getHeight(), view.getMeasuredHeight()
        );
        mAnimator.setDuration(duration);
        mAnimator.start();
    }

    /**
     * Each frame writes the height back through setLayoutParams, which requests a new layout; the
     * view must already have layout params.
     */
    public static ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });

        return animator;
    }

    public static void startHeightAnimator(View target, int startHeight, int endHeight, int duration, AnimatorListenerAdapter listener) {
        ValueAnimator valueAnimator = createHeightAnimator(target, startHeight, endHeight);
        valueAnimator.setDuration(duration);
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        // Shrinking uses an accelerating curve and growing a decelerating one; equal heights count
        // as growing.
        if(startHeight>endHeight){
            valueAnimator.setInterpolator(new AccelerateInterpolator());
        }else{
            valueAnimator.setInterpolator(new DecelerateInterpolator());
        }

        valueAnimator.start();
    }
}

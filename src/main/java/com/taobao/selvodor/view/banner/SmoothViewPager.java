/*
 * Swaps ViewPager's private scroller, through reflection, for a FactorScroller that uses
 * ViewPager's own interpolator. Page changes therefore keep their easing curve, and only their
 * duration is multiplied by the factor.
 */
package com.taobao.selvodor.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 翻页动画时长可调的ViewPager：setScrollDurationFactor按倍数拉长或缩短翻页滚动
 */
public class SmoothViewPager extends ViewPager {
    private FactorScroller mScroller;

    public SmoothViewPager(Context context) {
        super(context);
        initScroller();
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            mScroller = new FactorScroller(getContext(), (Interpolator) interpolator.get(null));
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, mScroller);
        } catch (Exception e) {
            mScroller = null;
        }
    }

    public void setScrollDurationFactor(double factor) {
        if (mScroller != null) {
            mScroller.factor = factor;
        }
    }

    private static class FactorScroller extends Scroller {
        /**
         * The default of 1.0 leaves durations unchanged.
         */
        double factor = 1.0;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // A 250 ms scroll with factor 2.0 runs 500 ms; the product is truncated to an int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}

/*
 * ViewPager whose only change is touch interception; paging and layout are inherited unchanged.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图浏览的ViewPager：图片缩放时多指事件可能让ViewPager拦截出错，出错时不拦截
 */
public class JKGalleryViewPager extends ViewPager {

    public JKGalleryViewPager(Context context) {
        super(context);
    }

    public JKGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the page's child, so the gesture goes on instead
            // of the exception escaping.
            return false;
        }
    }
}

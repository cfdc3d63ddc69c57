/*
 * Turns a horizontal ViewPager into a vertical one. The page transformer stacks the pages from top
 * to bottom. Every touch event is mirrored across the diagonal, so a vertical swipe reaches
 * ViewPager as a horizontal one.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的ViewPager（商品详情：信息页、图文详情、资质）。页面按纵向排布，触摸事件的x、y互换后交给ViewPager
 */
public class DetailVerticalViewPager extends ViewPager {

    public DetailVerticalViewPager(Context context) {
        this(context, null);
    }

    public DetailVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels ViewPager's own horizontal offset and moves the page by whole heights
                // instead: at position 1 the next page sits one height below, at -1 one height
                // above.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales each axis into the other's range: on a 1080x1920 view, (0, 1920) becomes (1080,
        // 0), so dragging upward reads as dragging left, which moves to the next page.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back because an event that is not intercepted goes on to the children, which need
        // their real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}

/*
 * Draws one dot per page of the attached ViewPager and fills the dot of the current page.
 * setViewPager makes this view the pager's page-change listener and reads the pager's current
 * item. From then on, onPageSelected updates mCurrentPage and redraws. All three callbacks are
 * passed on to the optional listener from setOnPageChangeListener, because the pager itself holds
 * only the indicator. setCurrentItem relies on setViewPager having run first.
 */
package com.taobao.selvodor.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个圆点，当前页用填充色。循环适配器(CycleIconPagerAdapter)按实际页数画点
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, set to 3 dp by the constructor; mPaddingRadius is kept in dp and
     * converted to pixels when drawing.
     */
    private float mRadius;
    private int mPaddingRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPagePaint.setColor(0x99bbbbbb);
        mFillPaint.setColor(0xff2aa7dc);
    }

    public void setPaddingRadius(int paddingRadius) {
        mPaddingRadius = paddingRadius;
        invalidate();
    }

    public void setPageColor(int color) {
        mPagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    /**
     * Returns 0 without a pager or adapter. For a cycling adapter it returns the real page count
     * from getInstanceCount rather than the adapter's larger getCount.
     */
    private int getPageCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof CycleIconPagerAdapter) {
            return ((CycleIconPagerAdapter) adapter).getInstanceCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for one dot diameter plus vertical padding plus 1 px; resolveSize lets an exact
        // parent size win and caps the height at an at-most limit.
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // With zero pages or a single page nothing is drawn.
        if (count <= 1) {
            return;
        }
        float step = 2 * mRadius + mPaddingRadius * getResources().getDisplayMetrics().density;
        // Centers the row of dots: a 6 px radius and a 4 dp gap at density 2 give a 20 px step, so
        // five pages on a 300 px view put dot centers from x 110 to x 190.
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The modulo maps a cycling adapter's position onto a dot: position 7 with five pages
            // fills dot 2.
            canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentPage % count ? mFillPaint : mPagePaint);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // Replaces any listener already set on the pager; other code must register through
        // setOnPageChangeListener here to keep receiving page events.
        mViewPager.setOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // mViewPager must already be set by setViewPager.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}

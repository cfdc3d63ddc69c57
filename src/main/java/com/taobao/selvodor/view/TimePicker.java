/*
 * Combines hour and minute wheels, plus an optional AM/PM wheel, into a horizontal time picker
 * that converts between 24-hour values and what the wheels show. init adds the hour and minute
 * wheels with equal weights. Switching to 12-hour mode inserts the AM/PM wheel at the front and
 * swaps the hour adapter for one labelled 01 to 12. setCurrent and getHourOfDay translate a 0-23
 * hour to and from wheel indices, so setIs24Hour must run before setCurrent for the 12-hour
 * mapping to apply. Text color and size are remembered so a replaced hour adapter gets the same
 * styling.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kankan.wheel.widget.AbstractWheelTextAdapter;
import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelView;

public class TimePicker extends LinearLayout {

    public static final int TYPE_AM = 0;
    public static final int TYPE_PM = 1;

    private Context mContext;
    /**
     * An index into this array is the TYPE_AM or TYPE_PM value held by the AM/PM wheel.
     */
    private static final String[] TYPE_ARRAY = {"上午", "下午"};
    private WheelView pms, hours, mins;
    /**
     * Defaults to true, so setIs24Hour(true) on a fresh picker changes nothing, and the AM/PM
     * wheel exists only after a switch to false.
     */
    private boolean is24Hour = true;
    private float mDensity;
    /**
     * Boxed so that null means "never set"; setIs24Hour reapplies only values that were set.
     */
    private Integer mTextColor, mTextSize;

    public TimePicker(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        init(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        init(context);
    }

    /**
     * Both wheels use width 0 with weight 1, so they share the row equally. Both are cyclic, so
     * scrolling past 23 wraps to 00.
     */
    private void init(Context context) {
        mContext = context;
        hours = new WheelView(context);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        hours.setLayoutParams(params);
        hours.setVisibleItems(7);
        hours.setViewAdapter(new TimeNumberAdapter(mContext, 0, 23));
        hours.setCyclic(true);
        addView(hours);

        mins = new WheelView(context);
        LayoutParams params2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        mins.setLayoutParams(params2);
        mins.setVisibleItems(7);
        mins.setViewAdapter(new TimeNumberAdapter(mContext, 0, 59));
        mins.setCyclic(true);
        addView(mins);
    }


    /**
     * Inserted at child index 0 so it sits left of the hours, with two visible rows and no
     * wrapping.
     */
    private WheelView addPMSWheelView() {
        WheelView wheelView = new WheelView(mContext);
        LayoutParams params1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        wheelView.setLayoutParams(params1);
        wheelView.setVisibleItems(2);
        wheelView.setViewAdapter(new ArrayWheelAdapter(mContext, TYPE_ARRAY));
        wheelView.setCyclic(false);
        addView(wheelView, 0);
        return wheelView;
    }

    /**
     * In 24-hour mode, 25 becomes index 1. In 12-hour mode, index (h + 11) % 12 matches
     * HourNumberAdapter's index-plus-one labels: h = 0 gives index 11, shown as 12 AM, and h = 13
     * gives index 0, shown as 01 PM. Minutes go to the wheel unchanged.
     */
    public void setCurrent(int h, int m) {
        if (is24Hour) {
            hours.setCurrentItem(h % 24);//24小时跟12小时有差别
        } else {
            pms.setCurrentItem(h >= 12 ? TYPE_PM : TYPE_AM);
            hours.setCurrentItem((h + 11) % 12);
        }
        mins.setCurrentItem(m);
    }

    /**
     * Acts only when the mode changes. Switching back to 24-hour replaces the hour adapter but
     * leaves an existing AM/PM wheel in place.
     */
    public void setIs24Hour(boolean is24Hour) {
        if (this.is24Hour != is24Hour) {
            this.is24Hour = is24Hour;
            if (!is24Hour && pms == null) {
                pms = addPMSWheelView();
            }
            if (is24Hour) {
                hours.setViewAdapter(new TimeNumberAdapter(mContext, 0, 23));
            } else {
                hours.setViewAdapter(new HourNumberAdapter(mContext, 0, 11));
            }
            // The new adapter starts with default styling, so the cached color and size are
            // reapplied here.
            AbstractWheelTextAdapter hourAdapter = (AbstractWheelTextAdapter) hours.getViewAdapter();
            if (mTextColor != null) {
                hourAdapter.setTextColor(mTextColor);
            }
            if (mTextSize != null) {
                hourAdapter.setTextSize(mTextSize);
            }
        }
    }

    /**
     * In 12-hour mode this inverts setCurrent: AM index 11 gives 0 + 12 % 12 = 0, PM index 0 gives
     * 12 + 1 = 13, and PM index 11 gives 12 + 0 = 12.
     */
    public int getHourOfDay() {
        int hour;
        if (is24Hour) {
            hour = hours.getCurrentItem();
        } else {
            hour = pms.getCurrentItem() * 12 + (hours.getCurrentItem() + 1) % 12;
            hour = hour % 24;
        }
        return hour;
    }

    public int getMinute() {
        return mins.getCurrentItem();
    }

    /**
     * Converts dp to pixels; for example, 32 dp at density 2.0 gives 64 px.
     */
    public void setItemHeight(int height) {
        int h = (int) (height * mDensity);//设置item的高度
        if (pms != null) {
            pms.setItemHeight(h);//设置item的高度
        }
        hours.setItemHeight(h);//设置item的高度
        mins.setItemHeight(h);//设置item的高度
    }

    public void setShadowsColors(int start, int middle, int end) {
        if (pms != null) {
            pms.setShadowColor(start, middle, end);//设置阴影的颜色
        }
        hours.setShadowColor(start, middle, end);//设置阴影的颜色
        mins.setShadowColor(start, middle, end);//设置阴影的颜色
    }

    public void setTextColor(int color) {
        // The value is cached so that setIs24Hour can style a hour adapter created later.
        mTextColor = color;
        if (pms != null) {
            ((AbstractWheelTextAdapter) pms.getViewAdapter()).setTextColor(color);//设置item的内容颜色
        }
        ((AbstractWheelTextAdapter) hours.getViewAdapter()).setTextColor(color);//设置item的内容颜色
        ((AbstractWheelTextAdapter) mins.getViewAdapter()).setTextColor(color);//设置item的内容颜色
    }

    public void setTextSize(int textSizeDP) {
        mTextSize = textSizeDP;
        if (pms != null) {
            ((AbstractWheelTextAdapter) pms.getViewAdapter()).setTextSize(textSizeDP);
        }
        ((AbstractWheelTextAdapter) hours.getViewAdapter()).setTextSize(textSizeDP);
        ((AbstractWheelTextAdapter) mins.getViewAdapter()).setTextSize(textSizeDP);
    }

    /**
     * The AM/PM wheel keeps its two visible rows.
     */
    public void setVisibleItemCount(int visibleItemCount) {
        hours.setVisibleItems(visibleItemCount);
        mins.setVisibleItems(visibleItemCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Labels by index with zero padding, so index 5 shows "05". The label equals the value only
     * because both wheels start at 0. An out-of-range index yields null.
     */
    class TimeNumberAdapter extends NumericWheelAdapter {

        public TimeNumberAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
        }

        @Override
        public CharSequence getItemText(int index) {
            if (index >= 0 && index < getItemsCount()) {
                return index < 10 ? "0" + index : Integer.toString(index);
            }

            return null;
        }
    }

    /**
     * Index 11 shows "12" and index 0 shows "01"; an out-of-range index yields null.
     */
    class HourNumberAdapter extends NumericWheelAdapter {

        public HourNumberAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
        }

        @Override
        public CharSequence getItemText(int index) {
            String hour = null;
            if (index >= 0 && index < getItemsCount()) {
                index = index + 1;//只显示1-12小时，所以从1开始计算值
                hour = index < 10 ? "0" + index : Integer.toString(index);
            }

            return hour;
        }
    }

}

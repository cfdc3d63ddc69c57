/*
 * Builds a bottom dialog with three wheels for year, month and day. The Builder stores the initial
 * date as indexes into each wheel's range. create() inflates the layout, wires the adapters and
 * one shared change listener, and returns the dialog. Every wheel change rebuilds the day adapter
 * so the day count matches the selected month. The confirm button passes the resulting date to the
 * DateConfirmListener. setMaxYear and the date setters only take effect if called before create(),
 * and a DateConfirmListener must be set before confirm is tapped.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.ecoupon.view.widget.BottomCommonDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class DatePickerDialog extends BottomDialog {
    private BottomCommonDialog listener;
    private Context context;
    private RelativeLayout mPhysicalRL;
    private View content;


    public DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private WheelView mYearWheel = null;
        private WheelView mMonthWheel = null;
        private WheelView mDayWheel = null;
        /**
         * These are wheel indexes, not values. mCurYear counts from minYear, and mCurMonth and
         * mCurDay are zero-based, so the defaults select minYear plus 2, month 6 and day 15.
         */
        private int mCurYear = 2; // 默认年份索引（相对 minYear）
        private int mCurMonth = 5; //默认月份索引
        private int mCurDay = 14; //默认日索引
        private DateNumericAdapter monthAdapter;
        private DateNumericAdapter dayAdapter;
        private DateNumericAdapter yearAdapter;
        /**
         * Year reported on confirm; updateDays recomputes it on every wheel change.
         */
        private int years;
        private DatePickerDialog mDialog;



        private Context context;
        private DateConfirmListener positiveButtonClickListener;
        /**
         * With current year Y, the year wheel spans Y-30 to Y+30, unless setMaxYear moves the
         * upper end.
         */
        private int   minYear = Calendar.getInstance().get(Calendar.YEAR)-30;
        private  int maxYear = Calendar.getInstance().get(Calendar.YEAR)+30; //前后各30年
        public  Builder(Context context){
            this.context = context;
        }


        /**
         * Parses yyyy-MM-dd and passes the parts through the setters. A null, empty or unparsable
         * string leaves the current indexes unchanged. Calendar months are zero-based, hence the
         * +1 before setMonth subtracts it again.
         */
        public void setDate(String date) {
            if (date != null && !date.equals("")) {
                try {
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = GregorianCalendar.getInstance();
                    calendar.setTime(s.parse(date));
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int year = calendar.get(Calendar.YEAR);
                    setYear(year);
                    setMonth(month);
                    setDay(day);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Call this before setYear or setDate, because they reject years above maxYear at the time
         * of the call.
         */
        public void setMaxYear(int endYear) {
            maxYear = endYear;
        }
        /**
         * A year outside minYear..maxYear is ignored, and the previous index is kept.
         */
        public void setYear(int year) {
            if(year<=maxYear&&year>=minYear) {
                mCurYear = year - minYear;
            }
        }

        public void setMonth(int month) {
            if(month<=12&&month>=1) {
                mCurMonth = month - 1;
            }
        }

        /**
         * There is no range check here; create() clamps the index to the month's last day.
         */
        public void setDay(int day) {
            mCurDay = day - 1;
        }

        public DatePickerDialog create(){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.fd_comment_time_choose_dialog,null);
            mYearWheel = (WheelView) view.findViewById(R.id.year_wheel);
            mMonthWheel = (WheelView) view.findViewById(R.id.month_wheel);
            mDayWheel = (WheelView) view.findViewById(R.id.day_wheel);
            mYearWheel.setVisibleItems(7);
            mMonthWheel.setVisibleItems(7);
            mDayWheel.setVisibleItems(7);
            // The adapter counts from minYear, so wheel index i shows minYear+i followed by 年.
            yearAdapter = new DateNumericAdapter(context, minYear, maxYear,mCurYear,"年");
            mYearWheel.setViewAdapter(yearAdapter);
            mYearWheel.setViewAdapter(yearAdapter);
            mYearWheel.setCurrentItem(mCurYear);
            // This resolves to the Builder's OnWheelChangedListener field declared below, so every
            // year, month or day change calls updateDays.
            mYearWheel.addChangingListener(listener);
            monthAdapter = new DateNumericAdapter(context, 1, 12,mCurMonth,"月");
            mMonthWheel.setViewAdapter(monthAdapter);
            mMonthWheel.setCurrentItem(mCurMonth);
            mMonthWheel.addChangingListener(listener);
            // The day wheel needs an adapter sized to the month before its index is set. A day
            // past the month's end is clamped, e.g. day 31 in a 30-day month becomes 30.
            updateDays(context, mYearWheel, mMonthWheel, mDayWheel);
            mDayWheel.setCurrentItem(Math.min(mCurDay, dayAdapter.getItemsCount() - 1));
            // A second updateDays pass rebuilds the day adapter and applies its own min check to
            // the index just set.
            updateDays(context, mYearWheel, mMonthWheel, mDayWheel);
            mDayWheel.addChangingListener(listener);
            mYearWheel.setVisibleItems(7);
            mMonthWheel.setVisibleItems(7);
            mDayWheel.setVisibleItems(7);

            mDialog = new DatePickerDialog(context);

            mDialog.setCanceledOnTouchOutside(true);
            mDialog.initView(view);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            View btn = view.findViewById(R.id.confirm);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Month and day are wheel indexes plus one. The year is the years field as
                    // last computed by updateDays, not a value read from the year wheel at this
                    // point.
                    positiveButtonClickListener.onClick(mDialog, years,mMonthWheel.getCurrentItem() + 1,mDayWheel.getCurrentItem() + 1);
                }
            });
            return mDialog;
        }

        public void setPositiveButton(DateConfirmListener clickListener) {
            this.positiveButtonClickListener = clickListener;
        }

        OnWheelChangedListener  listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(context, mYearWheel, mMonthWheel, mDayWheel);
            }
        };
        /**
         * Rebuilds the day adapter for the selected month and keeps the day index inside it. The
         * year is the current calendar year plus the year wheel index, minus 30. While minYear
         * keeps its default of current year minus 30, this equals minYear plus the index. The same
         * value is stored in years for confirm. For example, February in a leap year gives 29
         * items, and day index 30 drops to 28.
         */
        private void updateDays(Context context, WheelView year, WheelView month, WheelView day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
            calendar.set(Calendar.MONTH, month.getCurrentItem());
            int maxDays = getDays(calendar.get(Calendar.YEAR) - 30, month.getCurrentItem() + 1);
                     dayAdapter = new DateNumericAdapter(context, 1, maxDays,
                    calendar.get(Calendar.DAY_OF_MONTH) - 1,"日");
            day.setViewAdapter(dayAdapter);
            int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
            day.setCurrentItem(curDay - 1, true);
            years = (calendar.get(Calendar.YEAR))-30;
        }

        /**
         * Gregorian rule: a year is leap if divisible by 400, or by 4 but not by 100, so 2000 is
         * leap and 1900 is not.
         */
        public boolean isLeap(int year) {
            //判断是否是闰年
            if (( year % 100 == 0 && year % 400 == 0 )|| (year % 100 != 0 && year % 4 == 0))
            {
                return true;
            }
            return false;
        }

        /**
         * Month is 1-based; any value outside 1..12 matches no case and returns 0.
         */
        public int getDays(int year, int month) {
            int days = 0;
            switch (month)
            {
                case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                    days=31;break;
                case 4: case 6: case 9: case 11:
                    days=30;break;
                case 2:
                    days=isLeap(year)?29:28;
                    break;
            }
            return days;
        }
        /**
         * The format string is "%s" followed by the unit, so the base adapter labels values like
         * 5月 or 12日. Text is drawn at size 24 in sans-serif.
         */
        class DateNumericAdapter extends NumericWheelAdapter {
            // Index of current item
            int currentItem;
            // Index of item to be highlighted
            int currentValue;

            public DateNumericAdapter(Context context, int minValue, int maxValue, int current,String type) {
                super(context, minValue, maxValue,"%s"+type);
                currentValue = current;
                setTextSize(24);
            }

            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTypeface(Typeface.SANS_SERIF);
            }

            public CharSequence getItemText(int index) {
                // Records the last index whose label was requested; currentValue keeps the index
                // given at construction.
                currentItem = index;
                return super.getItemText(index);
            }
        }
    }
}

/*
 * Builds a bottom dialog with three wheels for year, month and day and reports the chosen date.
 * Builder collects a preset date, the year range, the text style and the listeners, then create
 * inflates the layout, gives each wheel a numeric adapter and wires the buttons. Every wheel
 * change runs updateDays, which rebuilds the day wheel so its length fits the selected month and
 * year. The confirm view sends year, 1-based month and 1-based day to a DateConfirmListener, and
 * the footer and cancel paths go to OnCancelListener. The preset date and year range are read in
 * create, so set them before calling it.
 */
package com.taobao.alijk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.ecoupon.view.BottomDialog;
import com.taobao.selvodor.view.DateConfirmListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * The class adds only a constructor; Builder.create attaches the wheel layout and the listeners.
 */
public class DatePickerDialog extends BottomDialog {

    public  DatePickerDialog(Context context) {
        super(context);
    }
      
    /**
     * Callback with no arguments, which Builder calls both on a normal dialog cancel and on a tap
     * of the footer view.
     */
    public interface OnCancelListener {
        /**
         * <p>触发事件.</p>
         */
        public void onCancel();
    }  
    
    /**
     * Settings changed after create do not touch the wheels already built, though updateDays reads
     * minYear, textColor and textSize again on every wheel change.
     */
    public static class Builder {
        private DatePickerDialog mDialog;
        private DateConfirmListener positiveButtonClickListener;
        private OnCancelListener mOnCancelListener;
        /**
         * Year last computed by updateDays; the confirm button reports this value instead of
         * reading the year wheel.
         */
        private int years;   

        private Context context;
        private int mLayoutId  = R.layout.fd_comment_time_choose_dialog;   
        private WheelView mYearWheel = null, mMonthWheel = null, mDayWheel = null;

        /**
         * These are wheel indexes, not calendar values: year is an offset from minYear, and month
         * and day are zero-based, so the defaults select minYear+2, June and day 15 unless a
         * setDate variant replaces them.
         */
        private int mCurYear = 2,   
                mCurMonth = 5,                   
                mCurDay = 14;   

        // 最小年,最大年      
        private int minYearGap = 150;
        private int maxYearGap = 50;
        /**
         * The range is fixed when the Builder is constructed: a current year Y gives Y-150 to
         * Y+50.
         */
        private int minYear = Calendar.getInstance().get(Calendar.YEAR) - minYearGap;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + maxYearGap;
        private int textSize = 24;
        private int textColor = 0xFF585858;
        private int visibleItemCount = 7;
        private int itemHeight = 0;
        /**
         * Top, center and last shadow colors, read by index 0 to 2 in create; setShadowColor swaps
         * in a new three-element array.
         */
        private int[] shadowsColors = new int[]{
                0xFFFFFF, 0xFFFFFF, 0xFFFFFF
                };
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Zero keeps the default layout; a replacement must contain year_wheel, month_wheel and
         * day_wheel, which create casts and uses without null checks.
         */
        public void setLayout(int layoutId) {
            if (layoutId != 0) {
                mLayoutId = layoutId;
            }
        }

        /**
         * 先进行格式化，再调用setDate进行设置
         * @param date
         */
        public void setDate(String date) {
            setDate(date, "yyyy-MM-dd");
        }
        public void setDate(String dateString, String format) {
            setDate(stringToDate(dateString, format));
        }
        /**
         * A null date selects today; Calendar months are zero-based, hence the +1 before the int
         * overload turns the month back into an index.
         */
        public void setDate(Date date) {
            Calendar calendar=Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }
            int day=calendar.get(Calendar.DAY_OF_MONTH);
            int month=calendar.get(Calendar.MONTH) + 1;
            int year=calendar.get(Calendar.YEAR);
            setDate(year,month, day);
        }
        /**
         * Each part is checked on its own: an out-of-range year or month keeps the previous index,
         * while the day is stored regardless.
         */
        public void setDate(int year, int month, int day) {
            setYear(year);
            setMonth(month);
            setDay(day);
        }
        public void setMaxYear(int year) {
            maxYear = year;
        }
        public void setMinYear(int year) {
            minYear = year;
        }
        /**
         * Stores an offset from the current minYear, so set the year range first: with minYear
         * 1900, year 1990 stores 90, and a later minYear change makes 90 point at another year;
         * years outside the range are ignored.
         */
        public void setYear(int year) {
            if (year <= maxYear && year >= minYear) {
                mCurYear = year - minYear;
            }
        }
        public void setMonth(int month) {
            if (month <= 12 && month >= 1) {
                mCurMonth = month - 1;
            }
        }

        /**
         * No range check here; create clamps the index to the selected month, so day 31 in a
         * 30-day month ends at index 29.
         */
        public void setDay(int day) {
            mCurDay = day -1;
        }  
        public void setTextColor(int color) {
            textColor = color;
        }
        public void setTextSize(int siezeDp) {
            textSize = siezeDp;
        }
        public void setVisibleItemCount(int count) {
            visibleItemCount = count;
        }  
        public void setItemHeight(int height) {
            itemHeight = height;
        }

        /**
         *  设置阴影的颜色
         * @param shadowTop
         * @param shadowCenter
         * @param shadowRight
         */
        public void setShadowColor(int shadowTop, int shadowCenter, int shadowRight){
            int[] shadowsColors = new int[]{
                    shadowTop, shadowCenter, shadowRight
            }; 
            this.shadowsColors = shadowsColors;
        }

        @SuppressLint("Override")
        public DatePickerDialog create() {
            LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);      
            final View view = inflater.inflate(mLayoutId, null);

            mYearWheel = ((WheelView) view.findViewById(R.id.year_wheel));

            mMonthWheel = ((WheelView) view.findViewById(R.id.month_wheel));

            mDayWheel =((WheelView) view.findViewById(R.id.day_wheel));

            // The adapter spans minYear to maxYear, so wheel index i is year minYear+i; the
            // selection comes from setCurrentItem, not from the adapter's current argument.
            yearAdapter=new DateNumericAdapter(context, minYear, maxYear, mCurYear, "年");      
            yearAdapter.setTextColor(textColor);
            yearAdapter.setTextSize(textSize);
            mYearWheel.setViewAdapter(yearAdapter);      
            mYearWheel.setCurrentItem(mCurYear);      
            // The same listener is on all three wheels, so any scroll rebuilds the day wheel.
            mYearWheel.addChangingListener(listener); 
            mYearWheel.setItemHeight(itemHeight);
            mYearWheel.setShadowColor(shadowsColors[0], shadowsColors[1], shadowsColors[2]);

            monthAdapter=new DateNumericAdapter(context, 1, 12, mCurMonth, "月");             
            monthAdapter.setTextColor(textColor);
            monthAdapter.setTextSize(textSize);
            mMonthWheel.setViewAdapter(monthAdapter);      
            mMonthWheel.setCurrentItem(mCurMonth);
            mMonthWheel.addChangingListener(listener);   
            mMonthWheel.setItemHeight(itemHeight);
            mMonthWheel.setShadowColor(shadowsColors[0], shadowsColors[1], shadowsColors[2]);

            // Must run after the year and month wheels have their selection, because it reads both
            // indexes; it also creates dayAdapter, which the next line needs.
            updateDays(context, mYearWheel, mMonthWheel, mDayWheel);
            mDayWheel.setCurrentItem(Math.min(mCurDay, dayAdapter.getItemsCount() - 1));   
            mDayWheel.addChangingListener(listener);
            mDayWheel.setItemHeight(itemHeight);
            mDayWheel.setShadowColor(shadowsColors[0], shadowsColors[1], shadowsColors[2]);

            mYearWheel.setVisibleItems(visibleItemCount);     
            mMonthWheel.setVisibleItems(visibleItemCount);     
            mDayWheel.setVisibleItems(visibleItemCount); 

            mDialog = new DatePickerDialog(context);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.initView(view);
            // Fires on back press and on outside touches; a plain dismiss does not call it.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel();
                    }
                }
            });

            // Setting a listener makes the root clickable, so taps on its empty areas are consumed
            // instead of passing through.
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // do nothing
                } 
            });
            View confirmView = view.findViewById(R.id.confirm);
            if(confirmView!=null){
            	confirmView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					if (positiveButtonClickListener != null) {
                        // With a listener set, the dialog stays open and the listener receives it
                        // so it can dismiss it; the month and day indexes become 1-based values.
                        positiveButtonClickListener.onClick(DatePickerDialog.Builder.this.mDialog, years, mMonthWheel.getCurrentItem() + 1, mDayWheel.getCurrentItem() + 1);
                    } else {
                        DatePickerDialog.Builder.this.mDialog.dismiss();
                    }
				}
            	});;
            }
            View footView = view.findViewById(R.id.dialog_foot_relayout);
            if(footView!=null){
            	footView.setOnClickListener(new View.OnClickListener() {
        			public void onClick(View v) {
        				// Dismiss does not fire the dialog's cancel listener, so the cancel
        				// callback is called directly below.
        				if (DatePickerDialog.Builder.this.mDialog != null) {
        					DatePickerDialog.Builder.this.mDialog.dismiss();
                        }
        				if (mOnCancelListener != null) {
                            mOnCancelListener.onCancel();
                        }
        			}
        		});
            }
            
            return mDialog;
        }

        public void setPositiveButton(DateConfirmListener listener) {
            this.positiveButtonClickListener = listener;
        }

        /**  
         * Updates day wheel. Sets max days according to selected month and year  
         */  
        OnWheelChangedListener listener = new OnWheelChangedListener() {   
            public void onChanged(WheelView wheel, int oldValue, int newValue) {   
                updateDays(context, mYearWheel, mMonthWheel, mDayWheel);         
            }   
        }; 
        private DateNumericAdapter yearAdapter;
        private DateNumericAdapter monthAdapter;
        private DateNumericAdapter dayAdapter;
        /**
         * Rebuilds the day adapter for the selected year and month and keeps the chosen day where
         * it still exists: moving from day 31 to February in a non-leap year gives min(28, 31) =
         * 28, index 27.
         */
        private void updateDays(Context context, WheelView year, WheelView month, WheelView day) {   
            Calendar calendar = Calendar.getInstance();   
            // The day of month is still today's, so the calendar may roll into the next month, but
            // never past December, so the YEAR read back is unchanged; the month length comes from
            // the wheel index, not the calendar.
            calendar.set(Calendar.YEAR, minYear + year.getCurrentItem());      
            calendar.set(Calendar.MONTH, month.getCurrentItem());   

            int maxDays = getDays(calendar.get(Calendar.YEAR), month.getCurrentItem() + 1);
            dayAdapter = new DateNumericAdapter(context, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1, "日");
            dayAdapter.setTextColor(textColor);
            dayAdapter.setTextSize(textSize);
            day.setViewAdapter(dayAdapter);
            int curDay = Math.min(maxDays, day.getCurrentItem() + 1);  
            day.setCurrentItem(curDay - 1, true);  
            // Cached for the confirm callback.
            years = calendar.get(Calendar.YEAR);
        }   

        /**
         * A year divisible by 400 is leap, one divisible by 100 but not 400 is not, and any other
         * year is leap when divisible by 4.
         */
        public boolean isLeap(int year) {
            return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
        }
        /**
         * Month is 1-based; any value outside 1 to 12 returns 0, which would give the day wheel an
         * empty range.
         */
        public int getDays(int year, int month) {
            int days = 0;
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    days = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    days = 30;
                    break;
                case 2:
                    days = isLeap(year) ? 29 : 28;
                    break;
                default:
                    break;

            } 
            return days;
        }

        public void setOnCancelListener(DatePickerDialog.OnCancelListener mOnCancelListener) {
            this.mOnCancelListener = mOnCancelListener;
        }

        /**
         * Returns null for empty input or when parsing fails, which setDate(Date) turns into
         * today; parsing uses the default locale.
         */
        public static Date stringToDate(String strTime, String formatType) {
            Date date = null;
            if (TextUtils.isEmpty(strTime)) {
                return date;
            }
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            try {
                date = formatter.parse(strTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        } 

        /**
         * Each item shows the number followed by the unit passed as type, for example 5 followed
         * by the month suffix.
         */
        static class DateNumericAdapter extends NumericWheelAdapter {

            public DateNumericAdapter(Context context, int minValue, int maxValue, int current,
                    String type) {
                super(context, minValue, maxValue, "%s"+type);
            }

            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                // Set after the superclass styling, so this typeface replaces any it applied.
                view.setTypeface(Typeface.SANS_SERIF);
            }

            @Override
            public CharSequence getItemText(int index) {
                CharSequence charSequence =  super.getItemText(index);
                return charSequence;
            }

        }
    }
}

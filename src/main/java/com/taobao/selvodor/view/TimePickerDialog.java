/*
 * Builds a bottom dialog around a TimePicker, configured through a Builder that keeps an initial
 * time in a Calendar along with layout, mode and styling options. create() inflates the layout,
 * applies mode, time and styling to the picker in a fixed order, colors the confirm button, and
 * wires the cancel and confirm handlers. Confirm hands the picked hour of day and minute to a
 * TimePickerListener, while a cancel (touching outside or tapping the content background) reports
 * onCancel instead. Setters only store values, so they must be called before create().
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.bbclient.android.R;
import com.taobao.ecoupon.view.BottomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog extends BottomDialog{
    public TimePickerDialog(Context context) {
        super(context);
    }

    public static class Builder{

        private Context context;
        private TimePicker mTimePicker;
        private boolean is24Hour;
        private TimePickerListener mPickerListener;
        private int mLayoutId = R.layout.time_picker_dialog;//布局
        private int mItemTextSize = 14;//每项字体大小，DP
        private int mItemTextColor = 0xFF070707;//每项字体颜色
        private int mVisibleItemCount = 7;//每页显示的条目数
        private int mItemHeight = 32;//每项高度,dp
        private int[] mShadowsColors = new int[]{0xFFFFFFFF, 0x66FFFFFF, 0xFFFFFFFF};//阴影配色
        private TimePickerDialog mDialog;
        private int mConfirmBtnColor = 0xFF2CC1A6;
        /**
         * Initialised to the current time; only HOUR_OF_DAY and MINUTE are read in create().
         */
        private Calendar mCalendar;

        public Builder(Context context) {
            this.context = context;
            mCalendar = Calendar.getInstance();
            is24Hour = true;
        }

        /**
         * 24小时制时间，如果是12小时制，传入24小时制时间，内部转换
         *
         * @param hour   传入的小时值为24小时制
         */
        public void setCurrent(int hour, int minute) {
            // Each part is checked on its own, so setCurrent(25, 30) changes only the minute and
            // keeps the current hour.
            if (hour >= 0 && hour < 24) {//传入的小时值为24小时制
                mCalendar.set(Calendar.HOUR_OF_DAY, hour);
            }
            if (minute >= 0 && minute < 60) {
                mCalendar.set(Calendar.MINUTE, minute);
            }
        }

        public void setCurrent(String date) {
            // Expects input such as "09:30".
            setCurrent(date, "HH:mm");
        }

        public void setCurrent(String date, String format) {
            // Empty or unparseable input gives null, which setCurrent(Date) ignores, so the
            // earlier time stays.
            setCurrent(stringToDate(date, format));
        }

        public void setCurrent(Date date) {
            // Replaces the whole calendar time, but create() reads only the hour and minute.
            if (date != null) {
                mCalendar.setTime(date);
            }
        }


        public TimePickerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(mLayoutId, null);
            mTimePicker = (TimePicker) contentView.findViewById(R.id.time_picker);
            // This must run before setCurrent, which uses the AM/PM wheel in 12-hour mode. It must
            // also run before the styling calls, because the AM/PM wheel it adds is styled only if
            // it already exists.
            mTimePicker.setIs24Hour(is24Hour);
            mTimePicker.setCurrent(mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE));
            // Each style is applied only when its value is usable: a positive size and height,
            // non-zero colors, at least three shadow colors, and more than one visible row. A
            // color of 0 therefore cannot be set through these options.
            if (mItemTextSize > 0) {
                mTimePicker.setTextSize(mItemTextSize);
            }
            if (mItemHeight > 0) {
                mTimePicker.setItemHeight(mItemHeight);
            }
            if (mItemTextColor != 0) {
                mTimePicker.setTextColor(mItemTextColor);
            }
            if (mShadowsColors != null && mShadowsColors.length >= 3) {
                mTimePicker.setShadowsColors(mShadowsColors[0], mShadowsColors[1], mShadowsColors[2]);
            }
            if (mVisibleItemCount > 1) {
                mTimePicker.setVisibleItemCount(mVisibleItemCount);
            }
            View btn = contentView.findViewById(R.id.confirm_time);
            if (mConfirmBtnColor != 0) {
                btn.setBackgroundColor(mConfirmBtnColor);
            }

            mDialog = new TimePickerDialog(context);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.initViewAutoHeight(contentView);



            // Runs when the dialog is cancelled, including a touch outside, since
            // setCanceledOnTouchOutside(true) was set.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mPickerListener != null) {
                        mPickerListener.onCancel();
                    }
                }
            });

            // dismiss() does not trigger the cancel listener, so onCancel is called explicitly
            // here. The confirm button's own listener takes clicks on the button.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (mPickerListener != null) {
                        mPickerListener.onCancel();
                    }
                }
            });
            // With a listener, the dialog stays open and is passed to onPick to close; without
            // one, confirming just closes it.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerListener != null) {
                        mPickerListener.onPick(mDialog, mTimePicker.getHourOfDay(), mTimePicker.getMinute());
                    } else {
                        mDialog.dismiss();
                    }
                }
            });
            return mDialog;
        }

        public void setTimePickerListener(TimePickerListener pickerListener) {
            mPickerListener = pickerListener;
        }

        public void setLayoutId(int layoutId) {
            mLayoutId = layoutId;
        }

        /**
         * 设置item的高度
         *
         * @param itemHeight dp
         */
        public void setItemHeight(int itemHeight) {
            mItemHeight = itemHeight;
        }

        /**
         * 设置阴影的颜色
         */
        public void setShadowsColors(int[] shadowsColors) {
            mShadowsColors = shadowsColors;
        }

        /**
         * 设置item的内容颜色
         */
        public void setTextColor(int textColor) {
            mItemTextColor = textColor;
        }

        /**
         * @param textSize sp
         */
        public void setTextSize(int textSize) {
            mItemTextSize = textSize;
        }

        /**
         * 设置每页显示的条目数，最少2条,最大无限制
         */
        public void setVisibleItemCount(int visibleItemCount) {
            mVisibleItemCount = visibleItemCount;
        }

        public void setConfirmBtnColor(int confirmBtnColor) {
            mConfirmBtnColor = confirmBtnColor;
        }

        /**
         * @param isOpen true:24小时， false:12小时
         */
        public void setIs24Hour(boolean isOpen) {
            is24Hour = isOpen;
        }

        /**
         * Creates a new SimpleDateFormat in the default locale on each call. Returns null for null
         * or empty input, or when parsing fails after printing the stack trace.
         */
        public static Date stringToDate(String time, String pattern) {
            Date resultDate = null;
            if (!TextUtils.isEmpty(time)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                try {
                    resultDate = simpleDateFormat.parse(time);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
            return resultDate;
        }
    }


}

/*
 * Opens bottom-anchored date and time picker dialogs and reports the choice to an OnPickListener
 * as a string, or as null when the dialog is cancelled. pickDate limits the year range from
 * optional strings through getYear and formats the chosen date as yyyy-MM-dd. pickTime formats
 * hours and minutes through DateTimeUtil. parseDate and parseTime keep lazily created shared
 * formatters and fall back to the current time on unparseable input.
 */
package com.taobao.selvodor.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.taobao.selvodor.utils.DateTimeUtil;
import com.taobao.selvodor.view.DateConfirmListener;
import com.taobao.alijk.view.DatePickerDialog;
import com.taobao.selvodor.view.TimePickerDialog;
import com.taobao.selvodor.view.TimePickerListener;
import com.taobao.diandian.util.TaoLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerImpl {
    private static final String TAG = "DatePickerImpl";

    /**
     * Year bounds used when the caller's min or max string is empty or cannot be parsed into a
     * Calendar.
     */
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private static SimpleDateFormat dateFormatter;
    private static SimpleDateFormat timeFormatter;

    public interface OnPickListener {
        void onPick(String date);
    }

    /**
     * currentString preselects the date and falls back to today in yyyy-MM-dd; listener may be
     * null, in which case a pick only dismisses the dialog.
     */
    public static void pickDate(Context context, final String currentString, String maxYearString,
                                String minYearString, final OnPickListener listener) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(context);

        // parse year.
        builder.setMinYear(getYear(minYearString, DEFAULT_START_YEAR));
        builder.setMaxYear(getYear(maxYearString, DEFAULT_END_YEAR));

        // set current.
        if (!TextUtils.isEmpty(currentString)) {
            builder.setDate(currentString);
        } else {
            builder.setDate(DateTimeUtil.getDateTime("yyyy-MM-dd"));
        }

        // set confirm listener.

        builder.setPositiveButton(new DateConfirmListener() {
            @Override
            public void onClick(DatePickerDialog dialog, int year, int month, int day) {
                dialog.dismiss();
                if (listener != null) {
                    // Pads single-digit values, so month 3 and day 7 in year Y give "Y-03-07";
                    // values of 10 or more are used as they are.
                    String realMonthString =
                            (month < 10) ? ("0" + month) : String.valueOf(month);
                    String realDayString =
                            (day < 10) ? ("0" + day) : String.valueOf(day);
                    String newDateString =
                            year + "-" + realMonthString + "-" + realDayString;
                    listener.onPick(newDateString);
                }
            }
        });

        // set cancel listener.
        builder.setOnCancelListener(new DatePickerDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onPick(null);
                }
            }
        });


        builder.setTextSize(14);
        builder.setTextColor(0xFF070707);
        builder.setVisibleItemCount(5);
        // Row height is 32 density-independent pixels converted to pixels, for example 64 at
        // density 2.0.
        builder.setItemHeight((int) (32 * context.getResources().getDisplayMetrics().density));
        builder.setShadowColor(0xFFFFFFFF, 0x66FFFFFF, 0xFFFFFFFF);

        DatePickerDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onPick(null);
                }
            }
        });
        // The window is anchored at the bottom with wrap-content height, and these attributes are
        // changed before show so the first layout uses them.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        if (attributes != null) {
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.y = 0;
            attributes.gravity = Gravity.BOTTOM;
        }
        dialog.show();
    }

    /**
     * value is passed to the builder unchecked as the initial time; the picker runs in 24-hour
     * mode and a cancel reports null.
     */
    public static void pickTime(Context context, String value, final OnPickListener listener) {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder(context);
        builder.setTimePickerListener(new TimePickerListener() {
            @Override
            public void onPick(TimePickerDialog dialog, int hours, int minutes) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPick(DateTimeUtil.formatToTimeString(hours, minutes));
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onPick(null);
                }
            }
        });

        builder.setIs24Hour(true);
        builder.setCurrent(value);

        builder.create().show();
    }

    /**
     * Only the YEAR field of the parsed Calendar is returned; an empty string or a null Calendar
     * gives defaultValue.
     */
    private static int getYear(String yearString, int defaultValue) {
        if (!TextUtils.isEmpty(yearString)) {
            Calendar calendar = DateTimeUtil.string2Calendar(yearString);
            if (calendar != null) {
                return calendar.get(Calendar.YEAR);
            }
        }
        return defaultValue;
    }

    /**
     * The formatter is created on first use and then shared by every later call; on a
     * ParseException the warning is logged and the current date and time are returned instead of
     * failing.
     */
    private static Date parseDate(String dateString) {
        if (dateFormatter == null) {
            dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
        Date date;
        try {
            date = dateFormatter.parse(dateString);
        } catch (ParseException e) {
            TaoLog.Logw(TAG, e.toString());
            date = new Date();
        }
        return date;
    }

    /**
     * Same lazy shared formatter as parseDate, with the pattern HH:mm; unparseable input returns
     * the current time.
     */
    private static Date parseTime(String timeString) {
        if (timeFormatter == null) {
            timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
        Date date;
        try {
            date = timeFormatter.parse(timeString);
        } catch (ParseException e) {
            TaoLog.Logw(TAG, e.toString());
            date = new Date();
        }
        return date;
    }


}

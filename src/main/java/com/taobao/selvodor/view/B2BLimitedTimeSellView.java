/*
 * Shows a countdown for a limited-time special price. setLimitTimeSpecialSellTime works out the
 * seconds left and starts countDownTime. countDownTime renders days, hours, minutes and seconds,
 * subtracts one second and schedules itself again through TimeCountHandler one second later.
 * mSpecialActivityEndTime is the shared seconds-left state. At zero, onTimerStopHandle shows
 * zeros, drops the handler and calls the OnCallBack listener, which must be set by then. onDestroy
 * cancels any pending tick.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.util.FontUtils;

public class B2BLimitedTimeSellView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private static final int COUNT_DOWN_TIME_MSG = 1;
    public static final int DEFAULT_COUNT_TIP_COLOR = 0xFF333333;//黑灰色
    public static final int DEFAULT_DATE_TIP_COLOR = 0xFF2AA7DC;//蓝色

    private RelativeLayout mLimitedParentLayout;
    private TextView mLimitedTimeTip;
    private TextView mLimitedDayTip;
    private TextView mHourDivider;
    private TextView mMinuteDivider;


    private BorderTextView mLimitedTimeDay;
    private BorderTextView mLimitedTimeHour;
    private BorderTextView mLimitedTimeMinute;
    private BorderTextView mLimitedTimeSecond;

    private TimeCountHandler mTimeCountHandler = new TimeCountHandler();
    /**
     * Seconds still left in the countdown, not a timestamp; countDownTime decrements it once per
     * tick.
     */
    private long  mSpecialActivityEndTime;
    /**
     * Text appended after the date prefix when at least one full day remains.
     */
    private String  mEndDate ;
    private OnCallBack mListener;
    private int mCountTipColor = DEFAULT_COUNT_TIP_COLOR;
    private int mDateTipColor = DEFAULT_DATE_TIP_COLOR;

    public B2BLimitedTimeSellView(Context context) {
        this(context, null);
    }

    public B2BLimitedTimeSellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public B2BLimitedTimeSellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.selvodor_b2b_limited_time_sell_layout, this);
        mLimitedParentLayout = (RelativeLayout) findViewById(R.id.selvodor_b2b_limited_time_special_layout);
        mLimitedTimeTip = (TextView) findViewById(R.id.limte_time_tip);
        mLimitedDayTip = (TextView) findViewById(R.id.limte_time_day_tip);
        mHourDivider = (TextView) findViewById(R.id.hour_divider);
        mMinuteDivider = (TextView) findViewById(R.id.minute_divider);

        FontUtils.setPriceFont(context, mHourDivider);
        FontUtils.setPriceFont(context, mMinuteDivider);

        mLimitedTimeDay = (BorderTextView) findViewById(R.id.limited_time_day);
        mLimitedTimeHour = (BorderTextView) findViewById(R.id.limited_time_hour);
        mLimitedTimeMinute = (BorderTextView) findViewById(R.id.limited_time_minute);
        mLimitedTimeSecond = (BorderTextView) findViewById(R.id.limited_time_second);

        mLimitedParentLayout.setVisibility(View.GONE);
    }

    public RelativeLayout getLimitedParentLayout() {
        return mLimitedParentLayout;
    }

    public TextView getLimitedTimeTip() {
        return mLimitedTimeTip;
    }

    /**
     * Colour changes apply to the visible tip at once through invalidateTimeTipColor.
     */
    public void setCountTipColor(int color) {
        mCountTipColor = color;
        invalidateTimeTipColor();
    }

    public void setDateTipColor(int color) {
        mDateTipColor = color;
        invalidateTimeTipColor();
    }

    public TextView getLimitedDayTip() {
        return mLimitedDayTip;
    }

    public TextView getHourDivider(){
        return mHourDivider;
    }

    public TextView getMinuteDivider(){
        return mMinuteDivider;
    }

    public BorderTextView getLimitedTimeDay() {
        return mLimitedTimeDay;
    }

    public BorderTextView getLimitedHourTip() {
        return mLimitedTimeHour;
    }

    public BorderTextView getLimitedMinuteTip() {
        return mLimitedTimeMinute;
    }

    public BorderTextView getLimitedSecondTip() {
        return mLimitedTimeSecond;
    }

    /**
     * endTime is seconds left as of dataInitTime, which is in epoch seconds. Example: endTime
     * 90000 and dataInitTime 600 s ago give 89400 s left. A negative result becomes 0 and goes
     * straight to the stopped state. Exceptions are printed and swallowed.
     */
    public void setLimitTimeSpecialSellTime(long endTime, long dataInitTime, String endDate) {
        try {
            long timePass = (System.currentTimeMillis()) /1000 - dataInitTime;
            long timeLeft = endTime -timePass;
            if(timeLeft < 0) timeLeft = 0;
            mSpecialActivityEndTime = timeLeft;
            mEndDate = endDate;
            if(mSpecialActivityEndTime > 0) {
                countDownTime();
            } else {
                onTimerStopHandle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendTimeCountDownMsg() {
        if (mTimeCountHandler == null) {
            mTimeCountHandler = new TimeCountHandler();
        }
        // Clearing pending messages first keeps only one tick queued, so restarting the countdown
        // does not make it run faster.
        mTimeCountHandler.removeCallbacksAndMessages(null);
        Message message = Message.obtain();
        message.what = COUNT_DOWN_TIME_MSG;
        mTimeCountHandler.sendMessageDelayed(message, 1000);
    }

    private void countDownTime() {
        if (mSpecialActivityEndTime > 0) {
            // Example with 3725 s left: 0 days, (3725-0)/3600 = 1 hour, (3725-3600)/60 = 2
            // minutes, 3725-3600-120 = 5 seconds, shown as 00, 01, 02, 05.
            long temp_day = mSpecialActivityEndTime / (24 * 60 * 60);
            String day = "";
            // Values under 10 get a leading zero so each box always shows two digits.
            if (temp_day < 10) {
                day = "0" + temp_day;
            } else {
                day = temp_day + "";
            }
            mLimitedTimeDay.setText(day);
            // With at least a day left, only the day box and the end-date tip in the date colour
            // are shown; below a day, hours, minutes and seconds appear with the countdown tip
            // colour.
            if (temp_day >= 1) {
                mLimitedTimeTip.setText("特价至" + mEndDate);
                mLimitedTimeTip.setTextColor(mDateTipColor);
                mLimitedTimeHour.setVisibility(View.GONE);
                mMinuteDivider.setVisibility(View.GONE);
                mLimitedTimeMinute.setVisibility(View.GONE);
                mHourDivider.setVisibility(View.GONE);
                mLimitedTimeSecond.setVisibility(View.GONE);
            } else {
                mLimitedTimeTip.setText("距结束");
                mLimitedTimeTip.setTextColor(mCountTipColor);
                mLimitedTimeHour.setVisibility(View.VISIBLE);
                mMinuteDivider.setVisibility(View.VISIBLE);
                mLimitedTimeMinute.setVisibility(View.VISIBLE);
                mHourDivider.setVisibility(View.VISIBLE);
                mLimitedTimeSecond.setVisibility(View.VISIBLE);
            }
            mLimitedParentLayout.setVisibility(View.VISIBLE);
            long temp_hour = (mSpecialActivityEndTime - 24 * 60 * 60 * temp_day) / (60 * 60);
            String hour = "";
            if (temp_hour < 10) {
                hour = "0" + temp_hour;
            } else {
                hour = temp_hour + "";
            }
            mLimitedTimeHour.setText(hour);
            long temp_min = (mSpecialActivityEndTime - 24 * 60 * 60 * temp_day - 60 * 60 * temp_hour) / (60);
            String minute = "";
            if (temp_min < 10) {
                minute = "0" + temp_min;
            } else {
                minute = temp_min + "";
            }
            mLimitedTimeMinute.setText(minute);
            long temp_second = mSpecialActivityEndTime - 24 * 60 * 60 * temp_day - 60 * 60 * temp_hour - 60 * temp_min;
            String second = "";
            if (temp_second < 10) {
                second = "0" + temp_second;
            } else {
                second = temp_second + "";
            }
            mLimitedTimeSecond.setText(second);
            // Decremented after rendering, so the value shown is the one before this tick.
            mSpecialActivityEndTime --;
            sendTimeCountDownMsg();
        }  else {
            onTimerStopHandle();
        }
    }

    /**
     * Shows the countdown layout with hours, minutes and seconds at 00. It then removes and nulls
     * the handler so no tick can fire after the end, and notifies the listener.
     */
    private void onTimerStopHandle() {
        mLimitedTimeTip.setText("距结束");
        mLimitedTimeTip.setTextColor(mCountTipColor);
        mLimitedTimeHour.setVisibility(View.VISIBLE);
        mMinuteDivider.setVisibility(View.VISIBLE);
        mLimitedTimeMinute.setVisibility(View.VISIBLE);
        mHourDivider.setVisibility(View.VISIBLE);
        mLimitedTimeSecond.setVisibility(View.VISIBLE);
        mLimitedParentLayout.setVisibility(View.VISIBLE);
        String hour = "00";
        mLimitedTimeHour.setText(hour);
        String minute = "00";
        mLimitedTimeMinute.setText(minute);
        String second = "00";
        mLimitedTimeSecond.setText(second);
        mTimeCountHandler.removeCallbacksAndMessages(null);
        mTimeCountHandler = null;
        mListener.onTimerCallHandle();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Posts to the thread the view was created on, normally the UI thread, so countDownTime can
     * update views directly.
     */
    private class TimeCountHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN_TIME_MSG:
                    countDownTime();
                    break;
            }
        }
    }

    public interface OnCallBack {
        void onTimerCallHandle();
    }

    public void setOnTimerCallHandleListener(OnCallBack listener) {
        mListener = listener;
    }

    public void invalidateTimeTipColor() {
        // Same one-day threshold as countDownTime: 86400 s or more selects the date colour.
        if(mSpecialActivityEndTime/(24 * 60 * 60) >= 1) {
            mLimitedTimeTip.setTextColor(mDateTipColor);
        } else {
            mLimitedTimeTip.setTextColor(mCountTipColor);
        }
    }

    /**
     * Leaves the handler null; sendTimeCountDownMsg would create a new one if counting started
     * again.
     */
    public void onDestroy() {
        if (mTimeCountHandler != null) {
            mTimeCountHandler.removeCallbacksAndMessages(null);
            mTimeCountHandler = null;
        }
    }
}

/*
 * Shows a progress dialog with an image, a message and a LoopView in a rounded translucent panel,
 * plus an optional timeout watchdog. When built with a bizId, show() starts a main-thread handler
 * check once a second; once the dialog has been shown longer than 40 seconds it distributes a
 * message carrying a RuntimeException for that bizId and stops checking. dismiss cancels pending
 * checks and clears the start time.
 */
package com.alipay.android.app.flybird.ui.window.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.util.ResUtils;

public class MiniProgressDialog extends Dialog {
	private CharSequence mMessage;
	private LoopView loopView;
	/**
	 * Time of the current show(), or -1 when not showing or after a timeout was reported.
	 */
	private long mStartLoadingTime = -1;
	private TextView mMessageView;
	private Activity mActivity;
	private final int CHECK_TIME = 1;
	/**
	 * 40 * 1000 = 40,000 ms.
	 */
	private final long DELTA_TIMER = 40*1000l;
	/**
	 * Stays -1 unless the bizId constructor is used; show() schedules checks only when it is set.
	 */
	private int bizId = -1;
	/**
	 * Bound to the main looper, so checks and the timeout message run on the main thread;
	 * overriding dispatchMessage means every message sent here runs the check.
	 */
	private Handler mTimerHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void dispatchMessage(Message msg) {
			long now = System.currentTimeMillis();
			// -1 means not showing. The check then stops until the next show() schedules it.
			if (mStartLoadingTime != -1
					&& (now - mStartLoadingTime > DELTA_TIMER)) {
				MspMessage message = new MspMessage();
				message.mBizId = bizId;
				message.mType = 16;
				message.mWhat = 2008;
				message.mObj = new RuntimeException("请求处理超时");
				MsgSubject.getInstance().distributeMessage(message);
				// Clearing pending checks and the start time reports the timeout only once per
				// show.
				removeMessages(CHECK_TIME);
				mStartLoadingTime = -1;
			} else if (mStartLoadingTime != -1) {
				// Shown at t = 0, checks run about every second, and the first one past 40,000 ms
				// reports the timeout.
				sendEmptyMessageDelayed(CHECK_TIME, 1000l);
			}
		}
	};

	public MiniProgressDialog(Context context) {
		super(context, ResUtils.getStyleId("ProgressDialog"));
		// The context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) context;
	}
	
	public MiniProgressDialog(Context context, int bizId) {
		this(context);
		this.bizId = bizId;
		mTimerHandler.sendEmptyMessageDelayed(CHECK_TIME, 1000l);
	}

	public String getProgressMessage(){
		return mMessage == null ? null : mMessage.toString();
	}
	
	/**
	 * Empty or unchanged text is ignored; text set before onCreate is stored and applied there.
	 * Returns this for chaining.
	 */
	public MiniProgressDialog setMessage(CharSequence message) {
		if (!TextUtils.isEmpty(message) && !TextUtils.equals(message, this.mMessage)) {
			this.mMessage = message;
			
			if (mMessageView != null)
				mMessageView.setText(mMessage);
		}

		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId("flybird_dialog_progress"));

		// Must follow setContentView, since it looks up the panel in that content and sets
		// mMessageView.
		getProcessDialogView(mActivity);

		if (!TextUtils.isEmpty(mMessage) && mMessageView != null) {
			mMessageView.setText(mMessage);
		}
		
		// A color of 0 is fully transparent, so only the rounded panel is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

    /**
     * True when the lowercased manufacturer and model contain one of three listed substring pairs;
     * false when either Build field is null.
     */
    public static boolean isSpecialDevice() {
        // 被列入黑名单的机型
        if (Build.MANUFACTURER != null && Build.MODEL != null) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String model = Build.MODEL.toLowerCase();
            if (manufacturer.contains("lenovo") && model.contains("a820t")) {
                return true;
            }
            if (manufacturer.contains("meizu") && model.contains("m040")) {
                return true;
            }
            if (manufacturer.contains("vivo") && model.contains("y11")) {
                return true;
            }
        }
        return false;
    }
	
	private View getProcessDialogView(Context context) {
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
		listParams.gravity = Gravity.CENTER_HORIZONTAL;
        listParams.setMargins(0, 0, 0, toPixel(context,8));
		imageView.setLayoutParams(listParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(ResUtils.getDrawableId("alipay_logo"));
		
		TextView mTextView = new TextView(context);
	    // Default text from resources, replaced in onCreate when a message was set earlier.
	    mTextView.setText(ResUtils.getStringId("msp_security_monitor"));
	    mTextView.setTextSize(18f);
	    mTextView.setTextColor(Color.WHITE);
	    mTextView.setGravity(Gravity.CENTER_VERTICAL);
	    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
	    mTextView.setLayoutParams(textViewParams);
		mMessageView = mTextView;
		loopView = new LoopView(context);
	    // Sized to match the LoopView's 40x8 dp bitmap.
	    LinearLayout.LayoutParams loopParams = new LinearLayout.LayoutParams(toPixel(context, 40), toPixel(context, 8));
	    loopParams.gravity = Gravity.CENTER_HORIZONTAL;
	    loopParams.setMargins(0, toPixel(context,10), 0, 0);
	    loopView.setLayoutParams(loopParams);
	    
		LinearLayout layout = (LinearLayout)findViewById(ResUtils.getId("flybird_dialog_layout"));
		layout.setMinimumHeight(toPixel(context, 125));
		layout.setMinimumWidth(toPixel(context, 125));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
	    layout.setLayoutParams(layoutParams);
	
	    //设置圆角
	    GradientDrawable drawable = new GradientDrawable();
	    // Black at alpha 0xA7, about 65% opaque.
	    drawable.setColor(0xA7000000);
	    drawable.setCornerRadius(toPixel(context, 5));
	    layout.setBackgroundDrawable(drawable);
		layout.addView(imageView);
		layout.addView(mTextView);
		layout.addView(loopView);
		
		return layout;
	}
	
	public static int toPixel(Context context,float dip){
		float scale = (context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics()).density;
		return (int)(dip * scale);
	}
	
	@Override
	public void show() {
		super.show();
		// The start time is reset on every show; the watchdog is scheduled only when a bizId was
		// given.
		mStartLoadingTime = System.currentTimeMillis();
		if (bizId != -1) {
			mTimerHandler.sendEmptyMessageDelayed(CHECK_TIME, 1000l);
		}
	}
	
	@Override
	public void dismiss() {
		// Any exception from dismissing is swallowed.
		try {
			// Pending checks are removed first so none runs after the dialog closes.
			mTimerHandler.removeMessages(CHECK_TIME);
			if (super.isShowing()) {
				super.dismiss();
			}
			mStartLoadingTime = -1;
		} catch (Exception e) {
		}
	}

}

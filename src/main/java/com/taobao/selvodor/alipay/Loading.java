/*
 * Wraps a non-cancelable ProgressDialog for an Activity, with every show and dismiss posted to the
 * UI thread so callers on any thread can use it.
 */
package com.taobao.selvodor.alipay;

import android.app.Activity;
import android.app.ProgressDialog;

public class Loading {

	private ProgressDialog mProgress;
	private Activity mContext;
	
	
	public Loading(Activity ctx) {
		mContext = ctx;
	}
	
	public boolean isShowing(){
		return mProgress!= null && mProgress.isShowing();
	}
	
	public void show() {
		show("正在支付。。。");
	}
	
	private  void show(final CharSequence message) {
		Runnable action = new Runnable() {
			
			@Override
			public void run() {
				// A visible dialog is reused by changing its text; otherwise a new one is built
				// and shown only if the Activity is not finishing.
				if(mProgress != null && mProgress.isShowing()) {
					mProgress.setMessage(message);
				} else {
					dismiss();
					mProgress = new ProgressDialog(mContext);
					mProgress.setCancelable(false);
					mProgress.setMessage(message);
					if(mContext != null && mContext instanceof Activity && !mContext.isFinishing())
					mProgress.show();
				}
			}
		};
		mContext.runOnUiThread(action);
	}
	
	public void dismiss(){
		Runnable action = new Runnable() {
			
			@Override
			public void run() {
				// Any exception from dismissing is swallowed, and mProgress then stays set.
				try {
					if (isShowing()) {
						mProgress.dismiss();
						mProgress = null;
					}
				} catch (Exception e) {
					//ignore
				}
			}
		};
		mContext.runOnUiThread(action);
	}
}

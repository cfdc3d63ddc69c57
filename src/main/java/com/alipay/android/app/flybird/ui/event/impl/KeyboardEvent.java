/*
 * Hides the soft keyboard for the activity of the form shower given at construction, doing the
 * work on that activity's UI thread.
 */
package com.alipay.android.app.flybird.ui.event.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alipay.android.app.birdnest.FlybirdRuntime;
import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;
import com.alipay.android.app.util.LogUtils;

public class KeyboardEvent {
	private FlybirdIFormShower mCurrentIFormShower = null;

	public KeyboardEvent(FlybirdIFormShower mCurrentIFormShower) {
		this.mCurrentIFormShower = mCurrentIFormShower;
	}

	/**
	 * 隐藏键盘
	 */
	public void hide() {
		LogUtils.record(2, "KeyboardEvent::hide",
				"start");
		hideImpl();
	}

	/**
	 * Does nothing when no shower was given or the shower has no activity; otherwise the work is
	 * queued with runOnUiThread, so it may run after hide returns.
	 */
	private void hideImpl() {
		
		if (null == mCurrentIFormShower)
			return;
		
		final Activity activity = mCurrentIFormShower.getShowerActivity();
		
		if (null != activity) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						FlybirdRuntime.getInstance().hideKeyboard(activity);
						
						InputMethodManager inputManager = (InputMethodManager) activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						View currentView = activity.getCurrentFocus();
						// With no focused view, a new View that is not attached to any window
						// supplies the token, so the call below never receives a null view.
						if(null == currentView){
							currentView = new View(activity);
						}
						inputManager.hideSoftInputFromWindow(
								currentView.getWindowToken(), 0);
					} catch (Throwable e) {
						LogUtils.printExceptionStackTrace(e);
					}
				}
			});
		}
	}
}

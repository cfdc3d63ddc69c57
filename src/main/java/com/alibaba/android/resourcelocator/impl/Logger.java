/*
 * Writes the locator's debug, info and error messages to the Android log under the single tag
 * resourcelocator. The exception overload logs only the exception's toString, not its stack trace.
 */
package com.alibaba.android.resourcelocator.impl;

import android.util.Log;

import com.alibaba.android.resourcelocator.ILogger;

public class Logger implements ILogger {

	public static final String LOG_TAG = "resourcelocator";
	
	@Override
	public void logd(String message) {
		Log.d(LOG_TAG, message);
	}

	@Override
	public void logi(String message) {
		Log.i(LOG_TAG, message);
	}

	@Override
	public void loge(String message){
		Log.e(LOG_TAG, message);
	}
	
	@Override
	public void loge(Exception e) {
		Log.e(LOG_TAG, e.toString());
	}

}

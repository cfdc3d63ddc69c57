/*
 * Replies ERROR to every action, and keeps the Intent returned by an activity result with request
 * code 100.
 */
package com.tmall.wireless.webview.plugins;

import android.app.Activity;
import android.content.Intent;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult.Status;

import org.json.JSONArray;

/**
 * 扫一扫插件，目前不支持任何操作，只保存扫码返回的结果
 */
public class TMScanPlugin extends TMJsApiPlugin {
	private static final String ACTION_SCAN = "scan";
	private static final int REQ_CODE_JS_SCAN_RESULT = 100;

	private Intent scanIntent;

	@Override
	public TMPluginResult execute(String action, JSONArray args, String callbackId) {
		TMPluginResult result = null;
		// valid is never set to true here, so the returned result is always ERROR.
		boolean valid = false;
		if (!valid) {
			result = new TMPluginResult(Status.ERROR);
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 100 is handled: RESULT_OK keeps the returned intent, any other result
		// clears it, and other codes leave it unchanged; every case is forwarded to super.
		if (requestCode == REQ_CODE_JS_SCAN_RESULT) {
			if (resultCode == Activity.RESULT_OK) {
				scanIntent = intent;
			} else {
				scanIntent = null;
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean isSecAction(String action) {
		return false;
	}
}

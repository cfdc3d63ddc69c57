/*
 * Routes template log entries to StatisticManager. submitLog looks at each map key and hands the
 * "count", "error" and "action" values, each a JSON string, to a matching parser that reads its
 * fields and reports them; other keys are ignored. Action logs are tagged with the template id of
 * the top window frame for the given biz id.
 */
package com.alipay.android.app.flybird.ui.event.impl;

import android.text.TextUtils;

import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.util.LogUtils;

import java.util.Map;

import org.json.JSONException;

public class LogEvent {

	/**
	 * 提交log
	 */
	public void submitLog(int bizId, Map<String, String> logs) {
		
		if (null == logs || logs.size() == 0) {
			LogUtils.record(2, "LogEvent::submitLog",
					"logs is empty");
			return;
		}

		// Each entry has its own try, so malformed JSON in one value is logged and the remaining
		// entries are still submitted.
		for (String key : logs.keySet()) {
			try {

				if (TextUtils.equals(key, "count")) {
					submitCountLog(logs.get(key));
				} else if (TextUtils.equals(key, "error")) {
					submitErrorLog(logs.get(key));
				} else if (TextUtils.equals(key, "action")) {
					submitActionLog(bizId, logs.get(key));
				}

			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
	}

	/**
	 * 上报统计log
	 */
	private void submitCountLog(String log) throws JSONException {
		
		LogUtils.record(2, "LogEvent::submitCountLog",
				"count log:" + log);
		
		if (!TextUtils.isEmpty(log)) {

			org.json.JSONObject json = new org.json.JSONObject(log);
			String biz = json.optString("biz", "");
			String op = json.optString("op", "");
			String desc = json.optString("desc", "");

			// Both biz and op must be present while desc may be empty; for example
			// {"biz":"a","op":"b"} is reported with desc "".
			if (!TextUtils.isEmpty(biz) && !TextUtils.isEmpty(op)) {
				StatisticManager.putFieldCount(biz, op, desc);
			}
		}
	}

	/**
	 * 上报错误log
	 */
	private void submitErrorLog(String log) throws JSONException {
		
		LogUtils.record(2, "LogEvent::submitErrorLog",
				"error log:" + log);
		
		if (!TextUtils.isEmpty(log)) {

			org.json.JSONObject json = new org.json.JSONObject(log);
			String code = json.optString("code", "");
			String desc = json.optString("desc", "");

			if (!TextUtils.isEmpty(code)) {
				// Error logs always go under the fixed category "tpl_error", with the code and
				// desc taken from the JSON.
				StatisticManager.putFieldError("tpl_error", code, desc);
			}
		}
	}

	/**
	 * 上报用户行为log
	 */
	private void submitActionLog(int bizId, String log) throws JSONException {
		
		LogUtils.record(2, "LogEvent::submitActionLog",
				"action log:" + log);
		
		if (!TextUtils.isEmpty(log)) {
			// The page stays empty when there is no window manager, frame stack or top frame for
			// bizId, and the event is still reported.
			String page = "";
			FlybirdWindowManager windowManager = FlyBirdTradeUiManager
					.getInstance().getWindowManager(bizId);
			if (null != windowManager
					&& null != windowManager.getFrameStack()
					&& null != windowManager.getFrameStack()
							.getTopWindowFrame()) {

				page = windowManager.getFrameStack().getTopWindowFrame()
						.getmTpId();
			}
			org.json.JSONObject json = new org.json.JSONObject(log);
			String key = json.optString("name", "");
			String value = json.optString("type", "");

			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				StatisticManager.onEventStart(page, key, value);
			}
			
		}
	}
}

/*
 * Turns a show-template action into a FlybirdWindowFrame and pushes it onto the window manager's
 * frame stack. process records statistics first, then takes the positional action params when at
 * least three are present, or else parses the JSON param string. Both paths Base64-decode the
 * template text and its JSON content data and mark the frame with type 1; only the JSON path also
 * sets the no-back tag.
 */
package com.alipay.android.app.flybird.ui.event.impl;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.framework.encrypt.Base64;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.Utils;

/**
 * 模板新推事件
 * 
 */
public class ShowTplEvent {

	private static final String KEY_TPLID = "tplid";;
	private static final String KEY_TPL = "tpl";
	private static final String KEY_DATA = "data";
	private static final String KEY_NOBACK = "noback";

	/**
	 * Supplies the frame stack that each new frame is pushed onto; it is fixed at construction.
	 */
	private FlybirdWindowManager mWindowManager;

	public ShowTplEvent(FlybirdWindowManager windowManager) {
		mWindowManager = windowManager;
	}

	/**
	 * 加载新模板
	 */
	public void process(FlybirdActionType event, FlybirdActionType.EventType eventType) {
		String[] params = event.getActionParams();
		String jsonParams = eventType.getmJsonParams();

		// 简单镜像,避免剩下太多请求参数
		if (jsonParams != null) {
			StatisticManager.onActionInfo(Utils.truncateString(jsonParams, 50));
		}
		// 网络相关内容统计
		StatisticManager.onNetCoast("0");

		// Fewer than three positional params selects the JSON format; if there is also no JSON
		// string, nothing is pushed and the method simply returns.
		if (params == null || params.length < 3) {
			// new json data format
			if (jsonParams != null) {
				processNewDataFormat(jsonParams);
			}
			return;
		}

		processOldDataFormat(params);
	}

	/**
	 * Positional layout: params[0] is the template id, params[1] the Base64 template text,
	 * params[2] the Base64 JSON content. Decode or JSON errors here are not caught and propagate
	 * out of process; only AppErrorException from the push is logged.
	 */
	private void processOldDataFormat(String[] params) {
		FlybirdWindowFrame windowFrame = new FlybirdWindowFrame();
		windowFrame.setmTpId(params[0]);
		windowFrame.setmTplString(new String(Base64.decode(params[1])));
		windowFrame.setmTemplateContentData(new JSONObject(new String(Base64
				.decode(params[2]))));
		windowFrame.setFrameType(1);

		try {
			mWindowManager.getFrameStack().pushFrame(windowFrame);
		} catch (AppErrorException e) {
			LogUtils.printExceptionStackTrace(e);
		}
	}

	private void processNewDataFormat(String jsonParams) {
		try {
			JSONObject jsonObject = new JSONObject(jsonParams);
			String tplid = jsonObject.optString(KEY_TPLID);
			String tpl = jsonObject.optString(KEY_TPL);
			String data = jsonObject.optString(KEY_DATA);
			// optString yields an empty string for a missing key, so an absent field is decoded or
			// parsed from "" rather than null.
			String noback = jsonObject.optString(KEY_NOBACK);// 0则有返回,其他无返回

			FlybirdWindowFrame windowFrame = new FlybirdWindowFrame();
			windowFrame.setmTpId(tplid);
			windowFrame.setmTplString(new String(Base64.decode(tpl)));
			windowFrame.setmTemplateContentData(new JSONObject(new String(
					Base64.decode(data))));
			int isNoBack = 0;
			// A missing or non-numeric noback such as "" fails to parse and leaves 0, the
			// back-allowed value; "1" would give 1.
			try {
				isNoBack = Integer.parseInt(noback);
			} catch (Throwable e) {
				LogUtils.printExceptionStackTrace(e);
			}
			windowFrame.setNoBackTag(isNoBack);
			windowFrame.setFrameType(1);
			try {
				mWindowManager.getFrameStack().pushFrame(windowFrame);
			} catch (AppErrorException e) {
				LogUtils.printExceptionStackTrace(e);
			}
		} catch (Throwable e) {
			LogUtils.printExceptionStackTrace(e);
		}
	}
}

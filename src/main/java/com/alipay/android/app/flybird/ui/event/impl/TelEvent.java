/*
 * Dials the first entry of an action's parameter list through TelUtils and, through isExit, tells
 * the caller whether the current page should close, based on the optional second entry.
 */
package com.alipay.android.app.flybird.ui.event.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.android.app.framework.utils.TelUtils;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.ui.quickpay.util.DateUtil;
import com.alipay.android.app.util.LogUtils;

/**
 * 调起电话拨打的事件
 * 
 */
public class TelEvent {

	/**
	 * 当前window所所属activity的上下文
	 */
	private Activity mContext = null;

	/**
	 * 拨号的请求参数列表
	 */
	private String[] mParams = null;

	/**
	 * 构造函数
	 * 
	 * @param mContext
	 *            当前window所所属activity的上下文
	 * @param params
	 *            拨号的请求参数列表
	 */
	public TelEvent(final Activity mContext, final String[] params) {
		super();
		this.mContext = mContext;
		this.mParams = params;
	}

	/**
	 * 调用拨号程序拨打电话
	 */
	public void call() {
		LogUtils.record(2, "TelEvent::call", "mParams:" + mParams);
		StatisticManager.putFieldCount("default", "StartTelCall", DateUtil.formatHms());
		// A null or empty parameter list dials nothing, but the call is still logged and counted
		// above.
		if (null == mParams || mParams.length == 0) {
			return;
		}
		TelUtils.tel(mContext, mParams[0]);
	}

	/**
	 * 是否需要退出当前页面
	 * 
	 * @return 是否需要退出当前页面
	 */
	public boolean isExit() {
		boolean bExit = false;
		if (null != mParams && mParams.length != 0) {
			if (mParams.length > 1) {
				bExit = TextUtils.equals(mParams[1], "0");
			} else {
				bExit = true;
			}
			LogUtils.record(2, "TelEvent::isExit", "exit:" + bExit);
		}
		return bExit;
	}
}

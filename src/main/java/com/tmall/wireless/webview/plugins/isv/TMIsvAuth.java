/*
 * Web-view JS bridge plugin for third-party app authorization. It defines the result codes and
 * keys for callback results, the user-facing message for each outcome of the flow, and the action
 * and request-parameter name strings (api, v, param, post, ua, ecode). Each instance keeps a
 * progress dialog, the authorization popup and the current access token.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.app.ProgressDialog;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class TMIsvAuth extends WVApiPlugin{
	private static final String TAG = TMIsvAuth.class.getSimpleName();
	/**
	 * 0 means success and -1 means error; the CODE and MESSAGE strings name the keys for the code
	 * and its text.
	 */
	public static final int CODE_OK = 0;
	public static final int CODE_ERROR = -1;
	public static final String CODE = "code";
	public static final String MESSAGE = "msg";
	/*
	 * MSG_ISV_INFO_LOADING 正在加载提示信息
	 * MSG_ISV_INFO_FAILED  加载提示信息出错
	 * MSG_ISV_LOGIN_FAILED ISV登陆出错
	 * MSG_ISV_HASDOAUTH    用户已经授权过
	 * MSG_ISV_SUCESS 授权成功
	 * MSG_ISV_FAILED 授权失败
	 */
	public static final String MSG_ISV_INFO_LOADING = "正在请求授权...";
	public static final String MSG_ISV_INFO_FAILED = "获取授权提示信息失败！";
	public static final String MSG_ISV_LOGIN_FAILED = "授权时登陆失败！";
	public static final String MSG_ISV_HASDOAUTH = "用户之前已授权！";
	public static final String MSG_ISV_FAILED = "授权失败！";
	public static final String MSG_ISV_SUCESS = "授权成功！";

	private static final String ACTION_DOAUTH = "doAuth";
	private static final String ACTION_SERVER = "server";
	private static final String ACTION_MTOP_SERVER = "mtopServer";
	private static final String ACTION_GATEWAY = "gateway";
	private static final String MTOP_API = "api";
	private static final String MTOP_VERSION = "v";
	private static final String MTOP_PARAM = "param";
	private static final String MTOP_POST = "post";
	private static final String MTOP_UA = "ua";
	private static final String MTOP_ECODE = "ecode";

	private ProgressDialog progress;
	private TMAuthWindow authWindow;
	private String accessToken = null;

	@Override
	public boolean execute(final String action, final String params, final WVCallBackContext callbackContext) {
		return false;
	}

}

/*
 * Thin static wrappers around the login library; each one ignores its Context argument.
 */
package com.taobao.diandian.common;

import android.content.Context;

import com.taobao.login4android.Login;

/**
 * @ClassName: LoginHelper
 * @Description: 登陆功能
 * 
 */
public class LoginHelper {

	public static String getSid(Context context) {
		// An empty string, not null, is returned when the session is not valid.
		String sid = "";
		if (Login.checkSessionValid()) {
			sid = Login.getSid();
		}
		return sid;
	}

	public static String getEcode(Context context) {
		return Login.getEcode();
	}

	public static String getUserId(Context context) {
		return Login.getUserId();
	}
}

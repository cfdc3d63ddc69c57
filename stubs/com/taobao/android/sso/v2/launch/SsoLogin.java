/*
 * Stand-in for the SSO SDK's result handling. The authorising app answers with an intent:
 * Alipay's carries "alipay_auth_result" ("success" with "auth_code", "cancel", or anything else
 * for a failure); the others carry "sso_result" ("success", else a failure with "error_code" and
 * "error_msg").
 */
package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.exception.SSOException;

public class SsoLogin {
    public static boolean isAlipayAuthCallBack(Intent intent) {
        return intent != null && intent.hasExtra("alipay_auth_result");
    }

    public static void handleAlipaySSOIntent(Intent intent, IAlipayAuthEventHandler handler) {
        String result = intent.getStringExtra("alipay_auth_result");
        String authCode = intent.getStringExtra("auth_code");
        if ("success".equals(result) && authCode != null) {
            handler.alipayAuthSuccess(authCode);
        } else if ("cancel".equals(result)) {
            handler.alipayAuthDidCancel();
        } else {
            handler.alipayAuthFailure();
        }
    }

    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        if (intent != null && "success".equals(intent.getStringExtra("sso_result"))) {
            listener.onSuccess(intent);
        } else {
            listener.onFail(new SSOException(intent == null ? 0 : intent.getIntExtra("error_code", 0),
                    intent == null ? null : intent.getStringExtra("error_msg")));
        }
    }
}

/*
 * Stand-in for the sign-in SDK's SSO logins: the authorisation another app gave is exchanged for
 * a session, which here is the local account's (see Login): it logs in as Login.login does and
 * posts the same broadcasts.
 */
package com.taobao.login4android;

import android.app.Activity;
import android.os.Bundle;

import com.ali.user.mobile.login.param.LoginParam;
import com.taobao.android.sso.v2.model.ISsoRemoteParam;

public class TBSsoLogin {
    public static void login(Activity activity, Bundle result, ISsoRemoteParam param) {
        Login.login(false);
    }

    public static void loginWithAuthCode(Activity activity, String authCode, String desKey) {
        Login.login(false);
    }

    public static void loginAfterH5(Activity activity, LoginParam param) {
        Login.login(false);
    }
}

/* Stand-in for the login SDK's account kinds. */
package com.ali.user.mobile.login;

public enum LoginType {
    TAOBAO_ACCOUNT, ALIPAY_ACCOUNT
}

/* Stand-in for the sign-in SDK's token callback (Login.applyToken). */
package com.taobao.login4android.login;

public interface InternalTokenCallback {
    void onSucess(String token);

    void onFail(String code, String message);
}

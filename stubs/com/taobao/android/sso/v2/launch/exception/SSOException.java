/* Stand-in for the SSO SDK's failure, with its code (504 = the user cancelled). */
package com.taobao.android.sso.v2.launch.exception;

public class SSOException extends Exception {
    private final int code;

    public SSOException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

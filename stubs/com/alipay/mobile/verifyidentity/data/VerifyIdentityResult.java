/* Stand-in for the identity check SDK's result. */
package com.alipay.mobile.verifyidentity.data;

public class VerifyIdentityResult {
    private final String mCode;

    public VerifyIdentityResult(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}

/* Stand-in for the payment cashier runtime's network error. */
package com.alipay.android.app.exception;

public class NetErrorException extends Exception {
    private final int mErrorCode;
    private final boolean mClientError;

    public NetErrorException(String message, int errorCode, boolean clientError) {
        super(message);
        mErrorCode = errorCode;
        mClientError = clientError;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean isClientError() {
        return mClientError;
    }
}

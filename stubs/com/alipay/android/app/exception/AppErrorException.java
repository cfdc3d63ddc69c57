/* Stand-in for the payment cashier runtime's application error. */
package com.alipay.android.app.exception;

public class AppErrorException extends Exception {
    public AppErrorException(String message) {
        super(message);
    }
}

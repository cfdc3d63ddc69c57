/* Stand-in for the payment cashier runtime's error raised when the server's RSA key changed. */
package com.alipay.android.app.exception;

public class PublicKeyException extends Exception {
    public PublicKeyException(String message) {
        super(message);
    }
}

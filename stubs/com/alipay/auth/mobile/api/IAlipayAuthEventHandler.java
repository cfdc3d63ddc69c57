/* Stand-in for the Alipay auth SDK's result handler. */
package com.alipay.auth.mobile.api;

public interface IAlipayAuthEventHandler {
    void alipayAuthSuccess(String authToken);

    void alipayAuthDidCancel();

    void alipayAuthFailure();
}

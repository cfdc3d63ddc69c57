/* Stand-in for the payment cashier runtime: VIListenerByVerifyId. */
package com.alipay.mobile.verifyidentity.callback;

public interface VIListenerByVerifyId {}

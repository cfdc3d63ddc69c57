/* Stand-in for the payment cashier runtime's fingerprint operation callback. */
package com.alipay.android.app.smartpay;

public interface ISmartPayCashierCallback {
    void callBack(String response);
}

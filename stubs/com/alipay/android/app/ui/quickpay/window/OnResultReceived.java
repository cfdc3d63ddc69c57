/* Stand-in for the payment cashier runtime's result callback of an opened page. */
package com.alipay.android.app.ui.quickpay.window;

public interface OnResultReceived {
    void onReceiveResult(String result);
}

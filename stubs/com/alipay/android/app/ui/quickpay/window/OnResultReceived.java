/* Stand-in for the payment cashier runtime: OnResultReceived. */
package com.alipay.android.app.ui.quickpay.window;

public interface OnResultReceived {}

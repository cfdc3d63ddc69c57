/* Stand-in for the payment cashier runtime: CircleProgressBar. */
package com.alipay.android.app.flybird.ui.window.specific.samsungpay;

public class CircleProgressBar {}

/* Stand-in for the payment cashier runtime: SmartPayInfo. */
package com.alipay.android.app.smartpay;

public class SmartPayInfo {}

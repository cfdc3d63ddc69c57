/* Stand-in for the payment cashier runtime: DateUtil. */
package com.alipay.android.app.ui.quickpay.util;

public class DateUtil {}

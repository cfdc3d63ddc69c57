/* Stand-in for the payment cashier runtime: LogUtils. */
package com.alipay.android.app.util;

public class LogUtils {}

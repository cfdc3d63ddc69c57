/* Stand-in for the payment cashier runtime: LogFieldEndCode. */
package com.alipay.android.app.statistic.value;

public class LogFieldEndCode {}

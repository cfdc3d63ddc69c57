/* Stand-in for the payment cashier runtime: LogRecord. */
package com.alipay.android.app.statistic.record;

public abstract class LogRecord {}

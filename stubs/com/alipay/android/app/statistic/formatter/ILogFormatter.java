/* Stand-in for the payment cashier runtime: ILogFormatter. */
package com.alipay.android.app.statistic.formatter;

public interface ILogFormatter {}

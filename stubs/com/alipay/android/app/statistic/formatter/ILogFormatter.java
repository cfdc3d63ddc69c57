/* Stand-in for the payment cashier runtime's log formatter. */
package com.alipay.android.app.statistic.formatter;

public interface ILogFormatter {
    String format();
}

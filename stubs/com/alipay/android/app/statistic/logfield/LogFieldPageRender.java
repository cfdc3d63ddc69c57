/* Stand-in for the payment cashier runtime: LogFieldPageRender. */
package com.alipay.android.app.statistic.logfield;

public class LogFieldPageRender {}

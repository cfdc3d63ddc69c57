/* Stand-in for the payment cashier runtime: LogTracer. */
package com.alipay.android.app.ctemplate.log;

public class LogTracer {}

/* Stand-in for the payment cashier runtime: LogItem. */
package com.alipay.android.app.safepaylog.api;

public class LogItem {}

/* Stand-in for the payment cashier runtime: LogFactory. */
package com.alipay.android.app.safepaylog.api;

public class LogFactory {}

/* Stand-in for the payment cashier runtime: LogUploadTask. */
package com.alipay.android.app.statistic;

public class LogUploadTask {}

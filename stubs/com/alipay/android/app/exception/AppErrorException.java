/* Stand-in for the payment cashier runtime: AppErrorException. */
package com.alipay.android.app.exception;

public class AppErrorException {}

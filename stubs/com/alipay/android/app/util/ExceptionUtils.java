/* Stand-in for the payment cashier runtime: ExceptionUtils. */
package com.alipay.android.app.util;

public class ExceptionUtils {}

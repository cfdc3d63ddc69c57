/* Stand-in for the payment cashier runtime: NetErrorException. */
package com.alipay.android.app.exception;

public class NetErrorException {}

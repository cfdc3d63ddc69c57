/* Stand-in for the payment cashier runtime: PublicKeyException. */
package com.alipay.android.app.exception;

public class PublicKeyException {}

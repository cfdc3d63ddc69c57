/* Stand-in for the payment cashier runtime: Base64. */
package com.alipay.android.app.framework.encrypt;

public class Base64 {}

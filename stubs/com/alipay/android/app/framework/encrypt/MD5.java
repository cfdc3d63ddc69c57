/* Stand-in for the payment cashier runtime: MD5. */
package com.alipay.android.app.framework.encrypt;

public class MD5 {}

/* Stand-in for the payment cashier runtime: Utils. */
package com.alipay.android.app.util;

public class Utils {}

/* Stand-in for the payment cashier runtime: ResUtils. */
package com.alipay.android.app.util;

public class ResUtils {}

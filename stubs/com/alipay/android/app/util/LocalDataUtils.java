/* Stand-in for the payment cashier runtime: LocalDataUtils. */
package com.alipay.android.app.util;

public class LocalDataUtils {}

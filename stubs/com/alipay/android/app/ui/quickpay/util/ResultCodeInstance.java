/* Stand-in for the payment cashier runtime: ResultCodeInstance. */
package com.alipay.android.app.ui.quickpay.util;

public class ResultCodeInstance {}

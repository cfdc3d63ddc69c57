/* Stand-in for the payment cashier runtime: ResData. */
package com.alipay.android.app.trans;

public class ResData {}

/* Stand-in for the payment cashier runtime: RequestConfig. */
package com.alipay.android.app.trans.config;

public class RequestConfig {}

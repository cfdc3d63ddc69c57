/* Stand-in for the payment cashier runtime: PayResult. */
package com.alipay.android.app.base.model;

public class PayResult {}

/* Stand-in for the payment cashier runtime: H5PayResult. */
package com.alipay.android.app.pay;

public class H5PayResult {}

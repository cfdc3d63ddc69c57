/* Stand-in for the payment cashier runtime: GlobalConstant. */
package com.alipay.android.app.pay;

public class GlobalConstant {}

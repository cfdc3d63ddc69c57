/* Stand-in for the payment cashier runtime: Trade. */
package com.alipay.android.app.base.trade;

public class Trade {}

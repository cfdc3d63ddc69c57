/* Stand-in for the payment cashier runtime: TradeManager. */
package com.alipay.android.app.base.trade;

public class TradeManager {}

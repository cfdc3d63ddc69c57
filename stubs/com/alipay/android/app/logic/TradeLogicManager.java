/* Stand-in for the payment cashier runtime: TradeLogicManager. */
package com.alipay.android.app.logic;

public class TradeLogicManager {}

/* Stand-in for the payment cashier runtime: TradeLogicData. */
package com.alipay.android.app.logic;

public class TradeLogicData {}

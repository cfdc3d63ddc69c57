/* Stand-in for the payment cashier runtime: LogicPackUtils. */
package com.alipay.android.app.logic.util;

public class LogicPackUtils {}

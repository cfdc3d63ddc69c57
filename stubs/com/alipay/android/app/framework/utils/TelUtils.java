/* Stand-in for the payment cashier runtime: TelUtils. */
package com.alipay.android.app.framework.utils;

public class TelUtils {}

/* Stand-in for the payment cashier runtime: FingerprintPayRequest. */
package com.alipay.android.app.plugin.model;

public class FingerprintPayRequest {}

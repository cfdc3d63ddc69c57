/* Stand-in for the payment cashier runtime: FlybirdTemplateKeyboardService. */
package com.alipay.android.app.birdnest.service;

public class FlybirdTemplateKeyboardService {}

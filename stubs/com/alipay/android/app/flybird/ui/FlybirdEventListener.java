/* Stand-in for the payment cashier runtime: FlybirdEventListener. */
package com.alipay.android.app.flybird.ui;

public class FlybirdEventListener {}

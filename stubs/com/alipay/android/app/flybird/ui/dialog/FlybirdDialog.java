/* Stand-in for the payment cashier runtime: FlybirdDialog. */
package com.alipay.android.app.flybird.ui.dialog;

public class FlybirdDialog {}

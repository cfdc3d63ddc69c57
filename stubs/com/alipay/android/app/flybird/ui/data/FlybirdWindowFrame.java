/* Stand-in for the payment cashier runtime: FlybirdWindowFrame. */
package com.alipay.android.app.flybird.ui.data;

public class FlybirdWindowFrame {}

/* Stand-in for the payment cashier runtime: FlybirdFrameStack. */
package com.alipay.android.app.flybird.ui.data;

public class FlybirdFrameStack {}

/* Stand-in for the payment cashier runtime: FlybirdCopyEvent. */
package com.alipay.android.app.flybird.ui.event.impl;

public class FlybirdCopyEvent {}

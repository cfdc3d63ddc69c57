/* Stand-in for the payment cashier runtime: FlybirdLocalViewOperation. */
package com.alipay.android.app.flybird.ui.event;

public interface FlybirdLocalViewOperation {}

/* Stand-in for the payment cashier runtime: FlybirdOnFormEventListener. */
package com.alipay.android.app.flybird.ui.event;

public interface FlybirdOnFormEventListener {}

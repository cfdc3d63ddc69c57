/* Stand-in for the payment cashier runtime: TElementEventHandler. */
package com.alipay.android.app.template.event;

public interface TElementEventHandler {}

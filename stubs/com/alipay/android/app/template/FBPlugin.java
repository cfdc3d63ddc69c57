/* Stand-in for the payment cashier runtime: FBPlugin. */
package com.alipay.android.app.template;

public interface FBPlugin {}

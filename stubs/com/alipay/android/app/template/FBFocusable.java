/* Stand-in for the payment cashier runtime: FBFocusable. */
package com.alipay.android.app.template;

public interface FBFocusable {}

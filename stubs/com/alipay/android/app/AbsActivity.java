/* Stand-in for the payment cashier runtime: AbsActivity. */
package com.alipay.android.app;

public class AbsActivity {}

/* Stand-in for the payment cashier runtime: GlobalExcutorUtil. */
package com.alipay.android.app.framework.concurrent;

public class GlobalExcutorUtil {}

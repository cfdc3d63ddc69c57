/* Stand-in for the payment cashier runtime: BaseWindowManager. */
package com.alipay.android.app.base;

public abstract class BaseWindowManager {}

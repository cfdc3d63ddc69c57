/* Stand-in for the payment cashier runtime: GlobalContext. */
package com.alipay.android.app.sys;

public class GlobalContext {}

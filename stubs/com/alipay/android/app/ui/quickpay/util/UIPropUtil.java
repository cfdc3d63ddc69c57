/* Stand-in for the payment cashier runtime: UIPropUtil. */
package com.alipay.android.app.ui.quickpay.util;

public class UIPropUtil {}

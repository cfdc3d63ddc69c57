/* Stand-in for the payment cashier runtime: CustomToast. */
package com.alipay.android.app.flybird.ui.window.widget;

public class CustomToast {}

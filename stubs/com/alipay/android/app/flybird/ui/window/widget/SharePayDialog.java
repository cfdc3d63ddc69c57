/* Stand-in for the payment cashier runtime: SharePayDialog. */
package com.alipay.android.app.flybird.ui.window.widget;

public class SharePayDialog {}

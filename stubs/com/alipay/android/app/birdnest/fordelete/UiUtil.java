/* Stand-in for the payment cashier runtime: UiUtil. */
package com.alipay.android.app.birdnest.fordelete;

public class UiUtil {}

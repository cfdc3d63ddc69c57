/* Stand-in for the payment cashier runtime: SafePayPwdConfirmListener. */
package com.alipay.android.app.flybird.ui.window.view;

public class SafePayPwdConfirmListener {}

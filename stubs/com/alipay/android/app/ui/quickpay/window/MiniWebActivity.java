/* Stand-in for the payment cashier runtime: MiniWebActivity. */
package com.alipay.android.app.ui.quickpay.window;

public class MiniWebActivity {}

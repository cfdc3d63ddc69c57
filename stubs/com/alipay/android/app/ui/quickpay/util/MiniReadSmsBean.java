/* Stand-in for the payment cashier runtime: MiniReadSmsBean. */
package com.alipay.android.app.ui.quickpay.util;

public class MiniReadSmsBean {}

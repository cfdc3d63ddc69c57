/* Stand-in for the payment cashier runtime: MiniSmsReaderHandler. */
package com.alipay.android.app.ui.quickpay.util;

public class MiniSmsReaderHandler {}

/* Stand-in for the payment cashier runtime: AlipayKeyboard. */
package com.alipay.android.app.safepaybase.alikeyboard;

public class AlipayKeyboard {}

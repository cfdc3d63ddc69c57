/* Stand-in for the payment cashier runtime: KeyboardManager. */
package com.alipay.android.app.safepaybase.alikeyboard;

public class KeyboardManager {}

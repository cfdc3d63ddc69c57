/* Stand-in for the payment cashier runtime: SafeInputContext. */
package com.alipay.android.app.safepaybase;

public class SafeInputContext {}

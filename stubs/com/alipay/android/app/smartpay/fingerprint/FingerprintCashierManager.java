/* Stand-in for the payment cashier runtime: FingerprintCashierManager. */
package com.alipay.android.app.smartpay.fingerprint;

public class FingerprintCashierManager {}

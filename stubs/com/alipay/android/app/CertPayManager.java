/* Stand-in for the payment cashier runtime: CertPayManager. */
package com.alipay.android.app;

public class CertPayManager {}

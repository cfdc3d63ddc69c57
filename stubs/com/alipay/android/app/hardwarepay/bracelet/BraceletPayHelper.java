/* Stand-in for the payment cashier runtime: BraceletPayHelper. */
package com.alipay.android.app.hardwarepay.bracelet;

public class BraceletPayHelper {}

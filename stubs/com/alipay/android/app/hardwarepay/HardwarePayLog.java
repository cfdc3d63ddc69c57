/* Stand-in for the payment cashier runtime: HardwarePayLog. */
package com.alipay.android.app.hardwarepay;

public class HardwarePayLog {}

/* Stand-in for the payment cashier runtime: HardwarePayUtil. */
package com.alipay.android.app.hardwarepay;

public class HardwarePayUtil {}

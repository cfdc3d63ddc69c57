/* Stand-in for the payment cashier runtime: HardwarePayValidateDialog. */
package com.alipay.android.app.hardwarepay.base;

public class HardwarePayValidateDialog {}

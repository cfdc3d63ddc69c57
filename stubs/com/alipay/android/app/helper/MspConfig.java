/* Stand-in for the payment cashier runtime: MspConfig. */
package com.alipay.android.app.helper;

public class MspConfig {}

/* Stand-in for the payment cashier runtime: MspInitAssistService. */
package com.alipay.android.app;

public class MspInitAssistService {}

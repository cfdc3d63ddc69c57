/* Stand-in for the payment cashier runtime: SDKConfig. */
package com.alipay.android.app.config;

public class SDKConfig {}

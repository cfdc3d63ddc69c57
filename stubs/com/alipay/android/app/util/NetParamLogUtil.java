/* Stand-in for the payment cashier runtime: NetParamLogUtil. */
package com.alipay.android.app.util;

public class NetParamLogUtil {}

/* Stand-in for the payment cashier runtime: JsonUtils. */
package com.alipay.android.app.util;

public class JsonUtils {}

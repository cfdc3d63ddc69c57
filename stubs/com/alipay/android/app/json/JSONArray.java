/* Stand-in for the payment cashier runtime: JSONArray. */
package com.alipay.android.app.json;

public class JSONArray {}

/* Stand-in for the payment cashier runtime: JSONObject. */
package com.alipay.android.app.json;

public class JSONObject {}

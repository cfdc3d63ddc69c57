/* Stand-in for the payment cashier runtime: JSONException. */
package com.alipay.android.app.json;

public class JSONException {}

/* Stand-in for the payment cashier runtime's JSON error: unchecked, as its callers treat it. */
package com.alipay.android.app.json;

public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }
}

/* Stand-in for the payment cashier runtime's fingerprint pay request. */
package com.alipay.android.app.plugin.model;

public class FingerprintPayRequest {
    public String mData;

    public static FingerprintPayRequest build(String data) {
        FingerprintPayRequest r = new FingerprintPayRequest();
        r.mData = data;
        return r;
    }
}

/* Stand-in for the payment cashier runtime's Base64 codec. */
package com.alipay.android.app.framework.encrypt;

public class Base64 {
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}

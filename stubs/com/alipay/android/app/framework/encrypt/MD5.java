/* Stand-in for the payment cashier runtime's MD5: 32 lowercase hex digits of the UTF-8 text. */
package com.alipay.android.app.framework.encrypt;

import java.security.MessageDigest;

public class MD5 {
    public static String encryptMd5_32(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

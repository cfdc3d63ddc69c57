/* Stand-in for the payment cashier runtime's string helpers. */
package com.alipay.android.app.util;

import java.net.URLDecoder;

public class Utils {
    public static String truncateString(String s, int max) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, max);
    }

    public static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "utf-8");
        } catch (Exception e) {
            return s;
        }
    }
}

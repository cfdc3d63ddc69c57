/* Stand-in for the payment cashier runtime's local fingerprint data: none is enrolled here. */
package com.alipay.android.app.util;

public class LocalDataUtils {
    public static boolean checkFingerUserStatus(String userId) {
        return false;
    }
}

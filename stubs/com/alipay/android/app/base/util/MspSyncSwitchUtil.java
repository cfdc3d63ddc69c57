/* Stand-in for the payment cashier runtime's server switches: no fingerprint hardware, template manager on. */
package com.alipay.android.app.base.util;

public class MspSyncSwitchUtil {
    public static boolean isFingerprintDegrade() {
        return true;
    }

    public static boolean isTemplateManagerDegrade() {
        return false;
    }
}

/* Stand-in for the payment cashier runtime's SDK config: no host container; logs go to the local payment-server stand-in. */
package com.alipay.android.app.config;

import android.content.res.Resources;

public class SDKConfig {
    public static String getLogAPI() {
        return "msp-local://sdklog";
    }

    public static Resources getContainerResource() {
        return null;
    }

    public static String getContainerPackageName() {
        return null;
    }
}

/* Stand-in for the payment cashier runtime's constants; the cashier runs inside a host app, not as the bare SDK. */
package com.alipay.android.app.pay;

import android.content.Context;

public class GlobalConstant {
    public static final boolean DEBUG = false;
    public static final boolean SDK = false;
    public static final String API_VERSION = "3.0.0";
    public static final String RSA_PUBLIC = "";

    public static void loadProperties(Context context) {
    }
}

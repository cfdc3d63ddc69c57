/* Stand-in for the payment cashier runtime's time formats. */
package com.alipay.android.app.ui.quickpay.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String format() {
        return format(System.currentTimeMillis());
    }

    public static String format(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static String formatHms() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }
}

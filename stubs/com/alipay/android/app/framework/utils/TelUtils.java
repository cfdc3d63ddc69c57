/* Stand-in for the payment cashier runtime's dialer helper: opens the dialer with the number. */
package com.alipay.android.app.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class TelUtils {
    public static void tel(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}

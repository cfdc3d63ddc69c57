/* Stand-in for the payment cashier runtime's toasts. */
package com.alipay.android.app.flybird.ui.window.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class CustomToast {
    private static Toast sToast;

    public static void showToast(Activity activity, int iconId, String msg) {
        cancalToast();
        sToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showTextToastCenter(Activity activity, String msg) {
        cancalToast();
        sToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    public static void cancalToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}

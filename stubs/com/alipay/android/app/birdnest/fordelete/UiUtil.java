/* Stand-in for the payment cashier runtime's view helper. */
package com.alipay.android.app.birdnest.fordelete;

import android.view.View;

public class UiUtil {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}

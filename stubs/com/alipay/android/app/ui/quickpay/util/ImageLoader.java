/* Stand-in for the payment cashier runtime's image loader options. */
package com.alipay.android.app.ui.quickpay.util;

public class ImageLoader {
    public static class ClipsInfo {
        int[] mWh;

        public void setWh(int[] wh) {
            mWh = wh;
        }
    }
}

/* Stand-in for the payment cashier runtime's bracelet pay: no bracelet is paired (init answers -1). */
package com.alipay.android.app.hardwarepay.bracelet;

import android.content.Context;

public class BraceletPayHelper {
    private static final BraceletPayHelper sInstance = new BraceletPayHelper();

    public static BraceletPayHelper getInstance() {
        return sInstance;
    }

    public int initHardwarePay(Context context, int type, String userId) {
        return -1;
    }
}

/* Stand-in for the payment cashier runtime's terminal id store: no terminal id is issued here. */
package com.alipay.android.app.tid;

public class TidStorage {
    private static final TidStorage sInstance = new TidStorage();

    public static TidStorage getInstance() {
        return sInstance;
    }

    public String getTid() {
        return null;
    }
}

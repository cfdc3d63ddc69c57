/* Stand-in for the payment cashier runtime's pay progress callback. */
package com.alipay.android.app.flybird.ui;

public interface FlyBirdPayProgressListener {
    void onPayProgress(int bizId, String endCode, String memo, String result);
}

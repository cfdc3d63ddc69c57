/* Stand-in for the payment cashier runtime's fingerprint/wearable pay availability: this device has neither. */
package com.alipay.android.app.smartpay;

import android.app.Activity;

public class SmartPayInfo {
    public boolean isFpPayAvailable() {
        return false;
    }

    public boolean isWearPayAvailable() {
        return false;
    }

    public void registerSmartpayChangedBroadcast(Activity activity) {
    }

    public void unregisterSmartpayChangedBroadcast(Activity activity) {
    }
}

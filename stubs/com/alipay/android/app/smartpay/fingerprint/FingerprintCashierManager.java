/*
 * Stand-in for the payment cashier runtime's fingerprint manager: the device has no fingerprint
 * hardware, so nothing is supported and each operation answers "not available" (result 101).
 */
package com.alipay.android.app.smartpay.fingerprint;

import android.app.Activity;
import android.content.Context;

import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;
import com.alipay.android.app.plugin.model.FingerprintPayRequest;
import com.alipay.android.app.smartpay.ISmartPayCashierCallback;

public class FingerprintCashierManager {
    private static final FingerprintCashierManager sInstance = new FingerprintCashierManager();

    public static FingerprintCashierManager getInstance() {
        return sInstance;
    }

    public void initFingerprint(Context context, String userId) {
    }

    public boolean isSupportFp() {
        return false;
    }

    public boolean isLocalFingerprintExist() {
        return false;
    }

    public boolean isSamsung() {
        return false;
    }

    public String getFpInitError() {
        return null;
    }

    public String getFpForceUpdateUrl() {
        return null;
    }

    public String getFpUpdateUrl() {
        return null;
    }

    public String checkUpdate() {
        return null;
    }

    /** -1: no local data to compare. */
    public int checkUserStatus(String userId) {
        return -1;
    }

    public void openFingerprint(Activity activity, int bizId, FlybirdIFormShower shower, ISmartPayCashierCallback callback) {
        callback.callBack("{\"type\":\"601\",\"result\":\"101\"}");
    }

    public void closeFingerprint(Activity activity, int bizId, FlybirdIFormShower shower, ISmartPayCashierCallback callback) {
        callback.callBack("{\"type\":\"605\",\"result\":\"101\"}");
    }

    public void onScanFingerprint(Activity activity, FlybirdIFormShower shower, String request) {
    }

    public void onOperationFingerprint(FlybirdIFormShower shower, boolean open, FingerprintPayRequest request) {
    }

    public void cancelVerify() {
    }
}

/* Stand-in for the payment cashier runtime's result of an H5 pay page. */
package com.alipay.android.app.pay;

import android.os.Bundle;

public class H5PayResult {
    private boolean mSuccess;
    private String mResult;

    public static void fromBundle(Bundle bundle, H5PayResult out) {
        if (bundle != null) {
            out.mSuccess = bundle.getBoolean("success", false);
            out.mResult = bundle.getString("result");
        }
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getResult() {
        return mResult;
    }
}

/* Stand-in for the payment cashier runtime's result codes. */
package com.alipay.android.app.pay;

public enum ResultStatus {
    SUCCEEDED(9000),
    PAY_WAITTING(8000),
    FAILED(4000),
    CANCELED(6001),
    NETWORK_ERROR(6002),
    PARAMS_ERROR(4001),
    PAY_NETWORK_ERROR(6004);

    private final int mStatus;

    ResultStatus(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}

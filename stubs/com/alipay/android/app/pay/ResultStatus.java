/* Stand-in for the payment cashier runtime: ResultStatus. */
package com.alipay.android.app.pay;

public enum ResultStatus {
    ;
}

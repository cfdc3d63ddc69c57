/* Stand-in for the payment cashier runtime: PayOptEnum. */
package com.alipay.android.app.hardwarepay.base;

public enum PayOptEnum {
    ;
}

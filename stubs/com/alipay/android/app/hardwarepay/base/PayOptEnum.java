/* Stand-in for the payment cashier runtime's hardware pay operations. */
package com.alipay.android.app.hardwarepay.base;

public enum PayOptEnum {
    open, close, query, pay
}

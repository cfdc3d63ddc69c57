/* Stand-in for the payment cashier runtime: KeyboardType. */
package com.alipay.android.app.template;

public enum KeyboardType {
    ;
}

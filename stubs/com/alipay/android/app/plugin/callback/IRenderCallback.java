/* Stand-in for the payment cashier runtime's render callback. */
package com.alipay.android.app.plugin.callback;

public interface IRenderCallback {
    void onEvent(String params);
}

/* Stand-in for the payment cashier runtime's secure keyboard. */
package com.alipay.android.app.safepaybase.alikeyboard;

public class AlipayKeyboard {
    public void hideKeyboard() {
    }
}

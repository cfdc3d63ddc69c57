/* Stand-in for the payment cashier runtime's secure keyboards by window; none is open here (the system keyboard is used). */
package com.alipay.android.app.safepaybase.alikeyboard;

public class KeyboardManager {
    public static AlipayKeyboard getKeyboard(Integer windowKey) {
        return null;
    }
}

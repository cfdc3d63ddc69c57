/* Stand-in for the payment cashier runtime's confirm listener of the no-password page's password input. */
package com.alipay.android.app.flybird.ui.window.view;

import com.alipay.android.app.safepaybase.SafeInputContext;

public class SafePayPwdConfirmListener implements SafeInputContext.OnConfirmListener {
    private final FlybirdLocalViewNoPwdPasswordPage mPage;

    public SafePayPwdConfirmListener(FlybirdLocalViewNoPwdPasswordPage page) {
        mPage = page;
    }

    @Override
    public void onUserConfirm(String password) {
        mPage.doSubmit();
    }
}

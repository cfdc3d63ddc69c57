/* Stand-in for the payment cashier runtime's business-specific loading screen. */
package com.alipay.android.app.flybird.ui.window.specific;

import android.app.Activity;

public interface IBizSpecific {
    void showLoading();

    void dismissLoading();

    void update(Activity activity);
}

/* Stand-in for the payment cashier runtime's page navigation offered to local settings pages. */
package com.alipay.android.app.flybird.ui.event;

import android.content.Intent;

public interface FlybirdLocalViewOperation {
    void preView(String nextView);

    void nextView(String nextView);

    void showLocalViewLoading();

    void openActivity(Intent intent);

    void finish();
}

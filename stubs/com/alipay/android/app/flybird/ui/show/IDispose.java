/* Stand-in for the payment cashier runtime's disposable UI part. */
package com.alipay.android.app.flybird.ui.show;

public interface IDispose {
    void dispose();
}

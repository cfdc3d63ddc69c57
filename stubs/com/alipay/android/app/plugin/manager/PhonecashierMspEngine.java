/* Stand-in for the payment cashier runtime's holder of the host engine; the host here is the bundled MspSdkEngine. */
package com.alipay.android.app.plugin.manager;

import com.alipay.android.app.pay.api.MspSdkEngine;
import com.alipay.android.app.plugin.IMspEngine;

public class PhonecashierMspEngine {
    private static final IMspEngine sEngine = new MspSdkEngine();

    public static IMspEngine getMspUtils() {
        return sEngine;
    }
}

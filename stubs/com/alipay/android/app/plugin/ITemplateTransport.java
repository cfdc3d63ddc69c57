/* Stand-in for the payment cashier runtime's template sync transport. */
package com.alipay.android.app.plugin;

import java.util.List;

public interface ITemplateTransport {
    List<String> querySyncTpls(String birdParams);
}

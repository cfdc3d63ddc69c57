/* Stand-in for the payment cashier runtime: IMspEngine. */
package com.alipay.android.app.plugin;

public interface IMspEngine {}

/* Stand-in for the payment cashier runtime: FBPluginFactory. */
package com.alipay.android.app.template;

public interface FBPluginFactory {}

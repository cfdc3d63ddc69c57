/* Stand-in for the payment cashier runtime: FBPluginCtx. */
package com.alipay.android.app.template;

public class FBPluginCtx {}

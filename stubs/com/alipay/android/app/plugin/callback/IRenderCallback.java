/* Stand-in for the payment cashier runtime: IRenderCallback. */
package com.alipay.android.app.plugin.callback;

public interface IRenderCallback {}

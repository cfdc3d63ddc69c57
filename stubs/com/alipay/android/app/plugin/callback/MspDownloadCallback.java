/* Stand-in for the payment cashier runtime: MspDownloadCallback. */
package com.alipay.android.app.plugin.callback;

public interface MspDownloadCallback {}

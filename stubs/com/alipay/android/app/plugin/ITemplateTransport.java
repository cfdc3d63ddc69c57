/* Stand-in for the payment cashier runtime: ITemplateTransport. */
package com.alipay.android.app.plugin;

public interface ITemplateTransport {}

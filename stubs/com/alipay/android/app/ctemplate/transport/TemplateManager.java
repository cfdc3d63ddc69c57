/* Stand-in for the payment cashier runtime: TemplateManager. */
package com.alipay.android.app.ctemplate.transport;

public class TemplateManager {}

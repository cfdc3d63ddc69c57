/* Stand-in for the payment cashier runtime: TemplatePasswordService. */
package com.alipay.android.app.template;

public interface TemplatePasswordService {}

/* Stand-in for the payment cashier runtime: ITemplateClickCallback. */
package com.alipay.android.app.template;

public interface ITemplateClickCallback {}

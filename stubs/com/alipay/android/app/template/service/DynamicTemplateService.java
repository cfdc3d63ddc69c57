/* Stand-in for the payment cashier runtime: DynamicTemplateService. */
package com.alipay.android.app.template.service;

public class DynamicTemplateService {}

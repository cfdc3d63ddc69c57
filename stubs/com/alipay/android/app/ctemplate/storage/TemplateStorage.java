/* Stand-in for the payment cashier runtime: TemplateStorage. */
package com.alipay.android.app.ctemplate.storage;

public class TemplateStorage {}

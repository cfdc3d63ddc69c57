/* Stand-in for the payment cashier runtime: TemplateSetting. */
package com.alipay.android.app.ctemplate.storage;

public class TemplateSetting {}

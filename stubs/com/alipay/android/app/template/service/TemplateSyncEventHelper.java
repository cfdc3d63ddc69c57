/* Stand-in for the payment cashier runtime: TemplateSyncEventHelper. */
package com.alipay.android.app.template.service;

public class TemplateSyncEventHelper {}

/* Stand-in for the payment cashier runtime: Template. */
package com.alipay.android.app.ctemplate.model;

public class Template {}

/* Stand-in for the payment cashier runtime: Builder. */
package com.alipay.android.app.template;

public class Builder {}

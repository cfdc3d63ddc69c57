/* Stand-in for the payment cashier runtime: FBContext. */
package com.alipay.android.app.template;

public class FBContext {}

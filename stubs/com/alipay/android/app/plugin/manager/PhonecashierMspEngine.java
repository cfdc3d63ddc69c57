/* Stand-in for the payment cashier runtime: PhonecashierMspEngine. */
package com.alipay.android.app.plugin.manager;

public class PhonecashierMspEngine {}

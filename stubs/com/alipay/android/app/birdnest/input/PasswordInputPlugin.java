/* Stand-in for the payment cashier runtime: PasswordInputPlugin. */
package com.alipay.android.app.birdnest.input;

public class PasswordInputPlugin {}

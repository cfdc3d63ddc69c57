/* Stand-in for the payment cashier runtime: AliUserLoginFragment. */
package com.ali.user.mobile.login.ui;

public class AliUserLoginFragment {}

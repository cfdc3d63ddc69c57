/* Stand-in for the payment cashier runtime: UserLoginActivity. */
package com.ali.user.mobile.login.ui;

public class UserLoginActivity {}

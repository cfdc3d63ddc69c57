/* Stand-in for the payment cashier runtime: LoginResultFilter. */
package com.ali.user.mobile.login.filter;

public interface LoginResultFilter {}

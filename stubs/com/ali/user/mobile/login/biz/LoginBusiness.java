/* Stand-in for the payment cashier runtime: LoginBusiness. */
package com.ali.user.mobile.login.biz;

public class LoginBusiness {}

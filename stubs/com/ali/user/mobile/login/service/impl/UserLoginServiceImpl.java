/* Stand-in for the payment cashier runtime: UserLoginServiceImpl. */
package com.ali.user.mobile.login.service.impl;

public class UserLoginServiceImpl {}

/* Stand-in for the payment cashier runtime: LoginReturnData. */
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {}

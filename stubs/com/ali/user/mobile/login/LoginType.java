/* Stand-in for the payment cashier runtime: LoginType. */
package com.ali.user.mobile.login;

public enum LoginType {
    ;
}

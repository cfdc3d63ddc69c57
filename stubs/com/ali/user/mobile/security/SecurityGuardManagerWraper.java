/* Stand-in for the payment cashier runtime: SecurityGuardManagerWraper. */
package com.ali.user.mobile.security;

public class SecurityGuardManagerWraper {}

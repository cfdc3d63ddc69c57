/* Stand-in for the payment cashier runtime: NavBarClickAction. */
package com.alipay.android.app.birdnest.navbar;

public class NavBarClickAction {}

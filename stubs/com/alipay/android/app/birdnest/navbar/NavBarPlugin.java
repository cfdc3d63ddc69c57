/* Stand-in for the payment cashier runtime: NavBarPlugin. */
package com.alipay.android.app.birdnest.navbar;

public class NavBarPlugin {}

/* Stand-in for the payment cashier runtime's navigation bar button action. */
package com.alipay.android.app.birdnest.navbar;

public class NavBarClickAction {
}

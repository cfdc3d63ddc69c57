/* Stand-in for the payment cashier runtime: HomeWatcher. */
package com.ali.user.mobile.login.ui;

public class HomeWatcher {}

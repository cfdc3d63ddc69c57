/* Stand-in for the payment cashier runtime: FragmentHelper. */
package com.ali.user.mobile.login.ui.helper;

public class FragmentHelper {}

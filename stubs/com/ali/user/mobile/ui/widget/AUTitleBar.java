/* Stand-in for the payment cashier runtime: AUTitleBar. */
package com.ali.user.mobile.ui.widget;

public class AUTitleBar {}

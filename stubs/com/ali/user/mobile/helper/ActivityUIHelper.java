/* Stand-in for the payment cashier runtime: ActivityUIHelper. */
package com.ali.user.mobile.helper;

public class ActivityUIHelper {}

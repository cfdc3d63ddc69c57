/* Stand-in for the payment cashier runtime: BroadCastHelper. */
package com.ali.user.mobile.base.helper;

public class BroadCastHelper {}

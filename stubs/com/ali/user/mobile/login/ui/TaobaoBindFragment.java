/* Stand-in for the payment cashier runtime: TaobaoBindFragment. */
package com.ali.user.mobile.login.ui;

public class TaobaoBindFragment {}

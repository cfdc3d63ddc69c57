/* Stand-in for the payment cashier runtime: FlybirdDialogEventDesc. */
package com.alipay.android.app.flybird.ui.dialog;

public class FlybirdDialogEventDesc {}

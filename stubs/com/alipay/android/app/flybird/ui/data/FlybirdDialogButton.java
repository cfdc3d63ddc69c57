/* Stand-in for the payment cashier runtime: FlybirdDialogButton. */
package com.alipay.android.app.flybird.ui.data;

public class FlybirdDialogButton {}

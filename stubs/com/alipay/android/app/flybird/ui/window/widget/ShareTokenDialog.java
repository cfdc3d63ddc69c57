/* Stand-in for the payment cashier runtime: ShareTokenDialog. */
package com.alipay.android.app.flybird.ui.window.widget;

public class ShareTokenDialog {}

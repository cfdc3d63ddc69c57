/* Stand-in for the payment cashier runtime: WidgetExtension. */
package com.ali.user.mobile.ui.widget;

public class WidgetExtension {}

/* Stand-in for the payment cashier runtime: FlyBirdUiMessageHandlerAdapter. */
package com.alipay.android.app.flybird.ui;

public class FlyBirdUiMessageHandlerAdapter {}

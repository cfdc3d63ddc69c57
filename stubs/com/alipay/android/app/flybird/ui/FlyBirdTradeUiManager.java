/* Stand-in for the payment cashier runtime: FlyBirdTradeUiManager. */
package com.alipay.android.app.flybird.ui;

public class FlyBirdTradeUiManager {}

/* Stand-in for the payment cashier runtime: FlyBirdWindowActivityAdapter. */
package com.alipay.android.app.flybird.ui.window;

public class FlyBirdWindowActivityAdapter {}

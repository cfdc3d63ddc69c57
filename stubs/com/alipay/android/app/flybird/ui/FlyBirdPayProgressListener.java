/* Stand-in for the payment cashier runtime: FlyBirdPayProgressListener. */
package com.alipay.android.app.flybird.ui;

public interface FlyBirdPayProgressListener {}

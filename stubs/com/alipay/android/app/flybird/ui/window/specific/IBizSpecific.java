/* Stand-in for the payment cashier runtime: IBizSpecific. */
package com.alipay.android.app.flybird.ui.window.specific;

public interface IBizSpecific {}

/* Stand-in for the payment cashier runtime: IDispose. */
package com.alipay.android.app.flybird.ui.show;

public interface IDispose {}

/* Stand-in for the payment cashier runtime: ISmartPayCashierCallback. */
package com.alipay.android.app.smartpay;

public interface ISmartPayCashierCallback {}

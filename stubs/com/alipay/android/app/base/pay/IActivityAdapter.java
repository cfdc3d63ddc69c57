/* Stand-in for the payment cashier runtime: IActivityAdapter. */
package com.alipay.android.app.base.pay;

public abstract class IActivityAdapter {}

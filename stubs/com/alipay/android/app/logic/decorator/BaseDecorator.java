/* Stand-in for the payment cashier runtime: BaseDecorator. */
package com.alipay.android.app.logic.decorator;

public abstract class BaseDecorator {}

/* Stand-in for the payment cashier runtime: IMessageHandlerAdapter. */
package com.alipay.android.app.base.message;

public interface IMessageHandlerAdapter {}

/* Stand-in for the payment cashier runtime: DynamicHostEnvelopDecorator. */
package com.alipay.android.app.logic.decorator;

public class DynamicHostEnvelopDecorator {}

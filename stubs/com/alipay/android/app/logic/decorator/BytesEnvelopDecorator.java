/* Stand-in for the payment cashier runtime: BytesEnvelopDecorator. */
package com.alipay.android.app.logic.decorator;

public class BytesEnvelopDecorator {}

/* Stand-in for the payment cashier runtime: PublicKeyDecorator. */
package com.alipay.android.app.logic.decorator;

public class PublicKeyDecorator {}

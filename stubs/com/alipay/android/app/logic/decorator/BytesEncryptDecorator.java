/* Stand-in for the payment cashier runtime: BytesEncryptDecorator. */
package com.alipay.android.app.logic.decorator;

public class BytesEncryptDecorator {}

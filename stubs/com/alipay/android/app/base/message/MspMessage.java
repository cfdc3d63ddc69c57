/* Stand-in for the payment cashier runtime: MspMessage. */
package com.alipay.android.app.base.message;

public class MspMessage {}

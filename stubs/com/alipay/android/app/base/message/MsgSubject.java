/* Stand-in for the payment cashier runtime: MsgSubject. */
package com.alipay.android.app.base.message;

public class MsgSubject {}

/* Stand-in for the payment cashier runtime: MspContextUtil. */
package com.alipay.android.app.base.util;

public class MspContextUtil {}

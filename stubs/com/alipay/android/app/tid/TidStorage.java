/* Stand-in for the payment cashier runtime: TidStorage. */
package com.alipay.android.app.tid;

public class TidStorage {}

/* Stand-in for the payment cashier runtime: NotifyPlugin. */
package com.alipay.android.app.birdnest.notify;

public class NotifyPlugin {}

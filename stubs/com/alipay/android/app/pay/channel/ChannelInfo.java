/* Stand-in for the payment cashier runtime: ChannelInfo. */
package com.alipay.android.app.pay.channel;

public class ChannelInfo {}

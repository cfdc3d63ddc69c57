/* Stand-in for the payment cashier runtime: VIMessageChannelCallback. */
package com.alipay.mobile.verifyidentity.proxy.rpc;

public interface VIMessageChannelCallback {}

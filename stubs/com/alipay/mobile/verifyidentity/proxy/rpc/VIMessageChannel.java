/* Stand-in for the payment cashier runtime: VIMessageChannel. */
package com.alipay.mobile.verifyidentity.proxy.rpc;

public interface VIMessageChannel {}

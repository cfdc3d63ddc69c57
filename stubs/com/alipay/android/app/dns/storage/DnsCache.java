/* Stand-in for the payment cashier runtime: DnsCache. */
package com.alipay.android.app.dns.storage;

public class DnsCache {}

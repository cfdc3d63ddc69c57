/* Stand-in for the payment cashier runtime's host cache: remembers the last trade number. */
package com.alipay.android.app.dns.storage;

public class DnsCache {
    private static String sTradeNo;

    public static void saveTradeNo(String tradeNo) {
        sTradeNo = tradeNo;
    }
}

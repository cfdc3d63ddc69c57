/*
 * Stores one IP string per domain in the "dnsInfo" SharedPreferences file through a lazily created
 * singleton. Reads and writes do nothing unless the static EnableDNSCache switch is on.
 */
package com.alibaba.wxlib.util.dns;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wxlib.util.SysUtil;

/**
 * DNS cache
 * 按域名缓存IP，保存在 SharedPreferences 中
 */
public class DnsCache {

    private static final String DNS_INFO = "dnsInfo";

    private static volatile DnsCache intance;

    private SharedPreferences sharedPrefences;

    /**
     * Default disabled
     */
    public static boolean EnableDNSCache = false;

    public static DnsCache getInstance(){
        if (intance == null) {
            synchronized (DnsCache.class){
                // The second check inside the lock, with the volatile field, stops concurrent
                // first calls from building two instances.
                if (intance == null) {
                    intance = new DnsCache();
                }
            }
        }
        return intance;
    }

    DnsCache(){
        // If the application is unavailable here, sharedPrefences stays null for the singleton's
        // lifetime and every call is a no-op.
        if (SysUtil.getApplication() != null) {
            sharedPrefences = SysUtil.getApplication().getSharedPreferences(DNS_INFO, Context.MODE_PRIVATE);
        }
    }
    public void saveDnsCache(String domain, String ip) {
        if(sharedPrefences != null && EnableDNSCache) {
            SharedPreferences.Editor dnsCacheEditor = sharedPrefences.edit();
            dnsCacheEditor.putString(domain, ip);
            dnsCacheEditor.apply();
        }
    }

    public String getDnsCache(String domain) {
        if(sharedPrefences != null && EnableDNSCache) {
            // Returns an empty string both on a miss and when the cache is disabled.
            return sharedPrefences.getString(domain, "");
        }

        return "";
    }
}

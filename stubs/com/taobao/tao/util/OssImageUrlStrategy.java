package com.taobao.tao.util;

import java.net.URI;

/** Stand-in for the OSS image URL strategy: holds the OSS domains (from config) and tells whether a URL's host is one of them. */
public class OssImageUrlStrategy {
    private static final OssImageUrlStrategy INSTANCE = new OssImageUrlStrategy();
    private String[] domains = new String[0];

    public static OssImageUrlStrategy getInstance() {
        return INSTANCE;
    }

    public synchronized void setupConfigs(String[] ossDomains, String[] fuzzyExcludes) {
        domains = ossDomains != null ? ossDomains : new String[0];
    }

    public synchronized boolean isOssDomain(String url) {
        String host;
        try {
            host = url == null ? null : URI.create(url).getHost();
        } catch (Exception e) {
            host = null;
        }
        if (host != null) {
            for (String d : domains) {
                if (host.equalsIgnoreCase(d)) {
                    return true;
                }
            }
        }
        return false;
    }
}

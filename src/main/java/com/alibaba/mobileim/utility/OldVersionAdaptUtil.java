/*
 * Rewrites an https url as http; null and other urls come back unchanged.
 */
package com.alibaba.mobileim.utility;

/**
 * 旧版本兼容：https 地址换成 http。
 */
public class OldVersionAdaptUtil {

    public static String httpsUrltoHttpUrl(String url) {
        return url != null && url.startsWith("https://") ? "http://" + url.substring("https://".length()) : url;
    }
}

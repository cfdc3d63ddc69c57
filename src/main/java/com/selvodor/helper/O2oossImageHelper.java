/*
 * Rewrites an image URL to point at the OSS_HOST gateway, or returns null when no rule matches.
 * Checks run in order: URLs already on OSS_HOST or a subdomain come back unchanged, the main
 * aliyuncs host is swapped for OSS_HOST, and other aliyuncs subdomains convert only when the path
 * starts with /o2ooss or for one specific host, which also gets /o2ooss put before its path.
 */
package com.selvodor.helper;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 将符合规则的oss图片url转换为cdn汇聚域名下的url，不符合规则时返回null
 */
public class O2oossImageHelper {
    private static final String OSS_HOST = "ossgw.alicdn.com";
    private static final String OSS_SUB_HOST = ".ossgw.alicdn.com";
    public static String getConvergentUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        if (host == null) {
            return null;
        }

        if (host.equalsIgnoreCase(OSS_HOST) || host.endsWith(OSS_SUB_HOST)) {
            return url;
        } else if (host.equalsIgnoreCase("oss.aliyuncs.com")){
            // String.replace swaps every occurrence of the host text in the URL, not only the host
            // part.
            String convertergent = url.replace(host, OSS_HOST);
            return convertergent;
        } else if (host .endsWith(".aliyuncs.com")){
            String path = uri.getPath();
            if(!TextUtils.isEmpty(path)) {
                if (path.startsWith("/o2ooss")) {
                    String convertergent = url.replace(host, OSS_HOST);
                    return convertergent;
                } else if (host.equals("o2ooss.img-cn-hangzhou.aliyuncs.com")) {
                    String convertergent = url.replace(host, OSS_HOST + "/o2ooss");
                    return convertergent;
                }
            }
        }
        return null;
    }

}

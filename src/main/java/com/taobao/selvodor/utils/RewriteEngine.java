/*
 * Rewrites web addresses on the app's own mobile host into in-app addresses by swapping scheme and
 * host. Path, query and fragment are kept, and every other address is returned as given. One
 * shared instance is used.
 */
package com.taobao.selvodor.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.selvodor.reslocator.Util;

/**
 * 网页地址改写为应用页面地址：本应用移动站（m.briretec）的页面改写为 scheme://host/页面，其它地址不变
 */
public class RewriteEngine {
    private static final String APP_WEB_HOST = "m.briretec";
    private static final RewriteEngine sInstance = new RewriteEngine();

    public static RewriteEngine getInstance() {
        return sInstance;
    }

    /**
     * "https://m.briretec/orderDetail?orderId=1" becomes "alihealthb2b://page.alihealthb2b/orderDetail?orderId=1"
     * with the startup scheme and host. Null becomes "".
     */
    public String rewrite(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only http or https on exactly this host, compared case-insensitively, is rewritten; a
        // subdomain or another scheme is returned unchanged.
        if (!APP_WEB_HOST.equalsIgnoreCase(uri.getHost())
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return url;
        }
        // Util supplies the scheme and host used in place of the web ones.
        return uri.buildUpon().scheme(Util.getScheme()).authority(Util.getHost()).build().toString();
    }
}

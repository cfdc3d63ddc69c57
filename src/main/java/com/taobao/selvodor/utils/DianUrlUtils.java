package com.taobao.selvodor.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 页面地址的协议处理
 */
public class DianUrlUtils {

    /**
     * Gives a url without scheme one: "//host/p" becomes "http://host/p", "host/p" becomes
     * "http://host/p"; a url with a scheme is kept. Null for an empty url.
     */
    public static String dealScheme(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return null;
        }
        url = url.trim();
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            return "http://" + url;
        }
        return url;
    }
}
